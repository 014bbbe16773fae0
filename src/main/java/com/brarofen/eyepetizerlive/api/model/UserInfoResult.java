/*
 * Token, profile and signing data from getUserToken; only sex is an int.
 */
package com.brarofen.eyepetizerlive.api.model;

import lombok.Data;

@Data
public class UserInfoResult {
  String roomserviceSign;
  String cosInfo;
  String token;
  String avatar;
  String nickname;
  String frontcover;
  int sex;
}
