/*
 * The game's callbacks for login, logout, pay and exit outcomes; HTBaseChannel calls each on
 * whatever thread the subclass reports from.
 */
package com.zaltevel.listener;

import com.zaltevel.model.HTError;
import com.zaltevel.model.HTPayResult;
import com.zaltevel.model.HTUser;

public interface HTChannelListener {

	void onHTLoginCompleted(HTUser user);

	void onHTLoginFailed(HTError error);

	void onHTLogoutCompleted();

	void onHTPayCompleted(HTPayResult result);

	void onHTPayFailed(HTError error);

	void onHTExit();
}
