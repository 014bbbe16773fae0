/*
 * Travel poster adding title, state, reason and date, all held as strings.
 */
package com.brarofen.eyepetizer.mvp.model;

import lombok.Data;

@Data
public class PosterTravelModel extends PosterModel {
  private String title;
  private String travelState;
  private String travelReson;
  private String date;
}
