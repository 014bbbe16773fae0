package com.brarofen.eyepetizer.account;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;

/**
 * Told by AccountHelper how binding a social account goes: onBinding when it starts, then
 * onBindSuccess or onBindFailure.
 */
public abstract class SocialLoginCallback {

  public abstract void onBinding();

  public abstract void onBindSuccess(AccountBean accountBean);

  public abstract void onBindFailure(WandouResponse response);
}
