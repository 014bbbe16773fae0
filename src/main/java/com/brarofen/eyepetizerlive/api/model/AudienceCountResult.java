/*
 * Audience counts and room and stream status from getLiveUserCount, all held as strings.
 */
package com.brarofen.eyepetizerlive.api.model;

import lombok.Data;

@Data
public class AudienceCountResult {
  String onlineAudienceCount;
  String onlineAudienceCountText;
  String audienceCount;
  String audienceCountText;
  String roomStatus;
  String streamStatus;
}
