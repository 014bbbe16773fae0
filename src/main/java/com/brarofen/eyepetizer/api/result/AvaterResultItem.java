/*
 * A serializable bean describing one image: its pixel width and height, checksum, format, source
 * site and URL. Accessors read and write the fields directly, and toString quotes the string
 * fields.
 */
package com.brarofen.eyepetizer.api.result;

import java.io.Serializable;

public class AvaterResultItem implements Serializable {
	/**
	 * The fields are package-private, so code in the same package can set them without the
	 * setters. Width and height default to 0.
	 */
	long width;

	long height;

	String md5;

	String format;

	String sourceSite;

	String url;

	public String getFormat() {
		return format;
	}

	public long getHeight() {
		return height;
	}

	public String getMd5() {
		return md5;
	}

	public String getSourceSite() {
		return sourceSite;
	}

	public String getUrl() {
		return url;
	}

	public long getWidth() {
		return width;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setHeight(long height) {
		this.height = height;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setSourceSite(String sourceSite) {
		this.sourceSite = sourceSite;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(long width) {
		this.width = width;
	}

	@Override
	public String toString() {
		return "AvaterResultItem{" +
				"width=" + width +
				", height=" + height +
				", md5='" + md5 + '\'' +
				", format='" + format + '\'' +
				", sourceSite='" + sourceSite + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}
