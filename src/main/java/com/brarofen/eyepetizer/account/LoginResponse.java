/*
 * Holds the user info returned by the union-login API and converts it to an AccountResponse,
 * copying uid, nick, avatar URL and description into a new AccountBean that becomes the member.
 */
package com.brarofen.eyepetizer.account;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.eyepetizercard.model.Metro;

import java.io.Serializable;

public class LoginResponse implements Serializable {
  public UserInfo userInfo;

  public AccountResponse convertAccountResponse() {
    try {
      if (userInfo != null) {
        AccountResponse response = new AccountResponse();
        AccountBean account = new AccountBean();
        // Long.parseLong throws NumberFormatException for a null or non-numeric uid; the catch
        // below then makes the method return null.
        account.setUid(Long.parseLong(userInfo.uid));
        account.setNick(userInfo.nick);
        // A missing avatar is stored as an empty string, not null.
        account.setAvatar(userInfo.avatar != null ? userInfo.avatar.url : "");
        account.setDescription(userInfo.description);
        response.setMember(account);
        return response;
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static class UserInfo implements Serializable {
    public String link;
    public String type;
    public boolean followed;
    public Metro.ImgInfo avatar;
    public String description;
    public String nick;
    public String uid;
  }
}
