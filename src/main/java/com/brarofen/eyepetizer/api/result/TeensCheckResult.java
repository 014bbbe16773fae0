/*
 * Serializable holder of a status flag and a pwd string, both public and nullable.
 */
package com.brarofen.eyepetizer.api.result;

import java.io.Serializable;

/**
 * @ClassName: com.brarofen.eyepetizer.api.result.TeensCheckResult
 */
public class TeensCheckResult implements Serializable {

  public Boolean status;
  public String pwd;
}
