/*
 * An ApiResult whose shieldStatus is a plain string. STATUS lists CANCELED and SHIELD but is not
 * tied to the field.
 */
package com.brarofen.eyepetizer.api.result;

import com.brarofen.eyepetizer.api.ApiResult;

import lombok.Data;

@Data
public class ForbidStatusResult extends ApiResult {
	private String shieldStatus;

	public enum STATUS {
		CANCELED, SHIELD;
	}

}
