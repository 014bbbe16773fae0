/*
 * Serializable data types for a support-ticket exchange. TicketRequestBuilder turns a user's
 * feedback text, email, name and tag into a TicktetRequest that wraps a Ticket with its comment,
 * requester, custom fields and tags. On the reading side, TicketFieldResponse holds a TicketField
 * whose list of TicketCategoryItem name/value pairs gives the category options, and
 * TicketChildrenField has the same list shape. Context is needed only to read the device
 * identifier and the app version.
 */
package com.brarofen.eyepetizer.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.udid.UDIDUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZendeskModels {

  /**
   * Write-only holder with setters but no getters, so its values are read only by whatever
   * serializes it; TicketRequestBuilder sets all five fields.
   */
  public static class Ticket implements Serializable {

    private static final long serialVersionUID = 742148478946835518L;

    private TicketComment comment;
    private List<TicketCustomFieldOptionItem> custom_fields;
    private TicketRequester requester;
    private ArrayList<String> tags;
    private String subject;

    public void setTags(ArrayList<String> mTags) {
      this.tags = mTags;
    }

    public void setComment(TicketComment comment) {
      this.comment = comment;
    }

    public void setCustom_fields(List<TicketCustomFieldOptionItem> custom_fields) {
      this.custom_fields = custom_fields;
    }

    public void setRequester(TicketRequester requester) {
      this.requester = requester;
    }

    public void setSubject(String subject) {
      this.subject = subject;
    }

  }

  public static class TicketComment implements Serializable {

    private static final long serialVersionUID = -1738935414022965911L;

    private String body;

    public String getBody() {
      return body;
    }

    public void setBody(String body) {
      this.body = body;
    }
  }

  public static class TicketRequester implements Serializable {

    private static final long serialVersionUID = -2501192423628528896L;
    private String name;
    private String email;

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getEmail() {
      return email;
    }

    public void setEmail(String email) {
      this.email = email;
    }

  }

  /**
   * Declares only the two-argument constructor, so Java supplies no no-argument one; each instance
   * pairs a fixed numeric field id with a string value.
   */
  public static class TicketCustomFieldOptionItem implements Serializable {

    private static final long serialVersionUID = 5971106970655542169L;

    private int id;
    private String value;

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public String getValue() {
      return value;
    }

    public void setValue(String value) {
      this.value = value;
    }

    public TicketCustomFieldOptionItem(int id, String value) {
      this.id = id;
      this.value = value;
    }

  }

  public static class TicketRequestBuilder {

    /**
     * Builds a new Ticket on each call, filling in the subject, comment, requester, five custom
     * fields and two tags before wrapping it; context must be non-null because it is dereferenced
     * for the version lookup.
     */
    public static TicktetRequest buildTicketRequest(Context context, String tag, String email, String content, String name) {
      // ticket
      ZendeskModels.Ticket ticket = new ZendeskModels.Ticket();
      // The subject is the content cut to its first 50 characters: 120 characters give the first
      // 50, 30 characters stay whole, and null stays null, while the comment body below keeps the
      // full text.
      ticket.setSubject(content != null && content.length() > 50 ? content.substring(0, 50) : content);

      // ticket comment
      ZendeskModels.TicketComment comment = new ZendeskModels.TicketComment();
      comment.setBody(content);
      ticket.setComment(comment);

      // ticket requester
      ZendeskModels.TicketRequester requester = new ZendeskModels.TicketRequester();
      // A null or empty email falls back to the fixed no-reply address, and a missing name falls
      // back to that resolved email, so email "" with name null makes both requester fields the
      // no-reply address.
      String userEmail = TextUtils.isEmpty(email) ? "noreply-android@mail.example" : email;
      requester.setName(TextUtils.isEmpty(name) ? userEmail : name);
      requester.setEmail(userEmail);
      ticket.setRequester(requester);

      // custom fields
      List<ZendeskModels.TicketCustomFieldOptionItem> custom_fields = new ArrayList<>();
      // 本字段固定为from_eyepetizer_android
      ZendeskModels.TicketCustomFieldOptionItem fromApp = new ZendeskModels.TicketCustomFieldOptionItem(24283679,
          "from_eyepetizer_android");
      // Entries are added in a set order: app origin, device id, OS release, client version, then
      // phone model.
      custom_fields.add(fromApp);
      // udid
      ZendeskModels.TicketCustomFieldOptionItem udid = new ZendeskModels.TicketCustomFieldOptionItem(22314242,
          UDIDUtil.getUdid(context));
      custom_fields.add(udid);
      // android 版本号
      ZendeskModels.TicketCustomFieldOptionItem os = new ZendeskModels.TicketCustomFieldOptionItem(22332467,
          SystemUtil.getSdkReleaseVersion());
      custom_fields.add(os);
      // 客户端版本名 + 版本号
      ZendeskModels.TicketCustomFieldOptionItem clientVer = new ZendeskModels.TicketCustomFieldOptionItem(22320093,
          SystemUtil.getVersionName(context.getApplicationContext()) + "." + SystemUtil.getVersionCode(context
              .getApplicationContext()));
      custom_fields.add(clientVer);
      // 客户手机型号
      ZendeskModels.TicketCustomFieldOptionItem phoneModel = new ZendeskModels.TicketCustomFieldOptionItem(22320083,
          Build.MODEL + "");
      custom_fields.add(phoneModel);

      ticket.setCustom_fields(custom_fields);

      // tags
      ArrayList<String> tags = new ArrayList<>();
      tags.add("from_eyepetizer_android");
      // The caller's tag follows the fixed origin tag and is added unchecked, so a null tag
      // becomes a null list entry.
      tags.add(tag);
      ticket.setTags(tags);

      TicktetRequest request = new TicktetRequest();
      request.setTicket(ticket);

      return request;
    }
  }

  /**
   * Outer request body holding exactly one Ticket under the ticket field.
   */
  public static class TicktetRequest implements Serializable {

    private static final long serialVersionUID = 5669130633683869316L;

    private Ticket ticket;

    public Ticket getTicket() {
      return ticket;
    }

    public void setTicket(Ticket ticket) {
      this.ticket = ticket;
    }
  }

  public static class TicketField implements Serializable {

    private List<TicketCategoryItem> custom_field_options;

    public List<TicketCategoryItem> getCustom_field_options() {
      return custom_field_options;
    }

  }

  public static class TicketFieldResponse implements Serializable {

    private static final long serialVersionUID = 7712521200744791498L;
    private TicketField ticket_field;

    public TicketField getTicket_field() {
      return ticket_field;
    }

    public void setTicket_field(TicketField ticket_field) {
      this.ticket_field = ticket_field;
    }

  }

  public static class TicketCategoryItem implements Serializable {

    private static final long serialVersionUID = 6110115029425593585L;
    private String name;
    private String value;

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getValue() {
      return value;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }

  public static class TicketChildrenField implements Serializable {

    private static final long serialVersionUID = 5235434740939944508L;
    private List<TicketCategoryItem> custom_field_options;

    public List<TicketCategoryItem> getCustom_field_options() {
      return custom_field_options;
    }
  }
}
