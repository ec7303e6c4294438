/* Stand-in for the 4399 operate SDK's settings: it keeps the orientation and game key. */
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {

	public enum PopLogoStyle {
		POPLOGOSTYLE_ONE
	}

	public enum PopWinPosition {
		POS_LEFT
	}

	public int orientation;
	public String gameKey;

	public static class Builder {

		private final OperateCenterConfig mConfig = new OperateCenterConfig();

		public Builder(Context context) {
		}

		public Builder setDebugEnabled(boolean debugEnabled) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			mConfig.orientation = orientation;
			return this;
		}

		public Builder setPopLogoStyle(PopLogoStyle popLogoStyle) {
			return this;
		}

		public Builder setPopWinPosition(PopWinPosition popWinPosition) {
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			return this;
		}

		public Builder setGameKey(String gameKey) {
			mConfig.gameKey = gameKey;
			return this;
		}

		public OperateCenterConfig build() {
			return mConfig;
		}
	}
}
