/*
 * Message part of a NewApiResult envelope; Lombok @Data generates its accessors.
 */
package com.brarofen.eyepetizerlive.api.model;

import lombok.Data;

@Data
public class ApiMessage {
  String text;
  String action;
}
