/*
 * UserInfoBean Type handed to Gson by JsonParser.parseUserInfo.
 */
package com.mitezo.tese.json;

import com.mitezo.tese.beans.UserInfoBean;
import com.google.gson.reflect.TypeToken;

class UserInfoTypeToken extends TypeToken<UserInfoBean> {
}
