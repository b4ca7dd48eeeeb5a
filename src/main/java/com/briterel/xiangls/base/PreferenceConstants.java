/*
 * Names the two shared-preferences files and the keys stored in them: mobile number, access token,
 * user id, first-launch flags, address and device token.
 */
package com.briterel.xiangls.base;

public class PreferenceConstants {
	public static final String FILE_NAME = "SHARE_DATE";
    public static final String FILE_NAME_LOGIN = "LOGIN";
    public static final String MOBILE = "mobile";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String USER_ID = "user_id";
	public static final String IS_FIRST_IN = "is_first_in";
	public static final String IS_FIRST_IN_MEDIA = "is_first_in_media";
	public static final String ADDRESS = "address";
	public static final String DEVICE_TOKEN = "device_token";
}
