/*
 * The game's callbacks for a share's success or failure, keyed by the share's identifier.
 */
package com.zaltevel.listener;

import java.util.Map;

public interface HTShareListener {

	void onHTShareCompleted(String identifier, Map<String, String> map);

	void onHTShareFailed(String identifier, String msg);
}
