/* Stand-in for the 4399 operate SDK's settings: it keeps what it is given. */
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {

	public enum PopLogoStyle {
		POPLOGOSTYLE_ONE
	}

	public enum PopWinPosition {
		POS_LEFT
	}

	public boolean debugEnabled, supportExcess;
	public int orientation;
	public PopLogoStyle popLogoStyle;
	public PopWinPosition popWinPosition;
	public String gameKey;

	public static class Builder {

		private final OperateCenterConfig mConfig = new OperateCenterConfig();

		public Builder(Context context) {
		}

		public Builder setDebugEnabled(boolean debugEnabled) {
			mConfig.debugEnabled = debugEnabled;
			return this;
		}

		public Builder setOrientation(int orientation) {
			mConfig.orientation = orientation;
			return this;
		}

		public Builder setPopLogoStyle(PopLogoStyle popLogoStyle) {
			mConfig.popLogoStyle = popLogoStyle;
			return this;
		}

		public Builder setPopWinPosition(PopWinPosition popWinPosition) {
			mConfig.popWinPosition = popWinPosition;
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			mConfig.supportExcess = supportExcess;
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
