package com.brarofen.eyepetizer.data.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.brarofen.eyepetizer.request.VolleyManager;

import java.util.Map;

/**
 * A form POST to the content API. Subclasses give the address, the form fields, the class the
 * answer is read as (String gets the body text) and whether the account's token goes along;
 * send, execute and post all queue it on VolleyManager's queue. Null listeners are allowed
 * for posts whose outcome nobody reads.
 */
public abstract class BasePost<T> {

  public enum OauthType {
    /**
     * Sent without the account's ky_auth cookie.
     */
    NONE,
    /**
     * Sent with the ky_auth cookie of the signed-in account.
     */
    TOKEN
  }

  protected abstract OauthType getOauthType();

  protected abstract String getUrl();

  protected abstract Map<String, String> getParams();

  protected abstract Class getDataType();

  @SuppressWarnings("unchecked")
  public void send(Response.Listener<T> listener, Response.ErrorListener errorListener) {
    ApiRequest<T> request = new ApiRequest<T>(Request.Method.POST, getUrl(), getDataType(), listener, errorListener) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        if (getOauthType() != OauthType.TOKEN) {
          headers.remove("Cookie");
        }
        return headers;
      }

      @Override
      protected Map<String, String> getParams() {
        return BasePost.this.getParams();
      }
    };
    // A post is not answered from the cache.
    request.setShouldCache(false);
    VolleyManager.getInstance().add(request);
  }

  public void execute(Response.Listener<T> listener, Response.ErrorListener errorListener) {
    send(listener, errorListener);
  }

  public void post(Response.Listener<T> listener, Response.ErrorListener errorListener) {
    send(listener, errorListener);
  }
}
