/* Stand-in for the 4399 operate SDK's user. */
package cn.m4399.operate;

public class User {

	private final String mUid, mName, mNick, mState;

	public User(String uid, String name, String nick, String state) {
		mUid = uid;
		mName = name;
		mNick = nick;
		mState = state;
	}

	public String getUid() {
		return mUid;
	}

	public String getName() {
		return mName;
	}

	public String getNick() {
		return mNick;
	}

	public String getState() {
		return mState;
	}

	@Override
	public String toString() {
		return mUid + " " + mName + " " + mNick + " " + mState;
	}
}
