/*
 * Holds one push message: an int id, a start and end time, and a Notification payload of title,
 * description, image and URI. The card getters read title, subtitle and cover image from that
 * payload, and getNotificationPendingIntent turns its URI into an activity launch tagged as coming
 * from a notification.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.net.URISyntaxException;

import lombok.Data;

@Data
public class IrregularPushModel extends Model implements Serializable {
  private static final long serialVersionUID = -3946486229098257102L;

  @Data
  public static class Notification implements Serializable {
    private static final long serialVersionUID = 6029716577206418978L;
    @Expose
    private String title;
    @Expose
    private String desc;
    @Expose
    private String image;
    @Expose
    private String uri;
  }

  private int pushId;
  private Notification notification;
  private long startTime;
  private long endTime;

  public IrregularPushModel(int pushId, Notification notification, long startTime, long endTime) {
    this.pushId = pushId;
    this.notification = notification;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  /**
   * The push id doubles as the model id, widened from int to long.
   */
  @Override
  public long getModelId() {
    return pushId;
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_CARD;
  }

  /**
   * This getter and the next two read straight from notification, so it must be set before they
   * are called.
   */
  @Override
  public String getSubTitle() {
    return notification.getDesc();
  }

  @Override
  public CharSequence getTitle() {
    return notification.getTitle();
  }

  @Override
  public String getCoverImageUrl() {
    return notification.getImage();
  }

  @Override
  public Action getAction() {
    return null;
  }

  /**
   * Returns null when there is no notification, when its URI is empty, or when Intent.parseUri
   * rejects the URI; in that last case the exception is only printed.
   */
  public PendingIntent getNotificationPendingIntent() {
    EyepetizerApplication application = EyepetizerApplication.getInstance();
    PendingIntent pendingIntent = null;
    if (notification != null && !TextUtils.isEmpty(notification.getUri())) {
      try {
        Intent intent = Intent.parseUri(notification.getUri(), Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // These extras record the launch source and keyword for whatever activity the URI resolves
        // to.
        bundle.putString("launch_from", "notification");
        bundle.putString("launch_keyword", "IRREGULAR_NOTIFICATION");
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent is
        // reused, with its extras replaced by this intent's.
        pendingIntent = PendingIntent
            .getActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      } catch (URISyntaxException e) {
        e.printStackTrace();
      }
    }

    return pendingIntent;
  }
}
