package com.brarofen.net;

import java.nio.charset.Charset;
import java.util.List;

/**
 * HTTP response.
 *
 */
public class HttpResponse2 {

    private String url;

    private HttpException exception;

    /**
     * 当前响应的所有字段
     */
    private Headers headers = new Headers();

    /**
     * 服务器返回的HTTP代码，如果尚未收到响应头信息，
     * 则为0。
     */
    private int statusCode;

    /**
     * 状态信息。由响应代码给出信息。
     */
    private String message;

    /**
     * 收到的内容的大小。
     */
    private long bytesReceived;

    /**
     * 此次请求的开始时间。
     */
    private long startTime = -1;

    /**
     * 跟踪此请求的各个阶段。
     */
    TrackInfoRecorder trackInfos = new TrackInfoRecorder();

    /**
     * 创建响应的空新实例信息。
     */
    public HttpResponse2() {

    }

    /**
     * 获取响应的字符集。如果设置了字符集，将为它返回一个字符串特征。
     *
     * @return 来自响应的字符集，或者返回null（如果未为响应设置有效字符集）。
     */
    public String getCharset() {
        String result = null;
        // Header names are stored in lowercase, so every lookup lowercases its key.
        String ct = headers.values.getString("Content-Type".toLowerCase());
        Multimap values = Multimap.parseSemicolonDelimited(ct);
        if (values != null) {
            String charset = values.getString("charset");
            // A missing charset, or one this runtime does not support, gives null.
            if (charset != null && Charset.isSupported(charset)) {
                result = charset;
            }
        }
        return result;
    }

    /**
     * 从响应头中获得内容长度。
     *
     * @return 内容长度；无法解析时为-1。
     */
    public long getContentLength() {
        long result = -1;
        // A missing header gives null, which Long.parseLong rejects, and that case yields -1 just
        // like a non-numeric value.
        try {
            result = Long.parseLong(headers.values.getString("Content-Length".toLowerCase()));
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    /**
     * 如果已记录异常，该方法可获得相关异常类。
     *
     * @return 处理过程中发生的异常。如果请求成功，或尚未启动该请求，则返回null。
     */
    public HttpException getException() {
        return exception;
    }

    /**
     * 返回用于存储字段的对象。
     *
     * @return 响应字段。
     */
    public Headers getHeaders() {
        return headers;
    }

    /**
     * URL for this request.
     *
     * @return The URL string this request was sent to, or null if the
     *         request has not yet been started.
     */
    public String getUrl() {
        return url;
    }

    /**
     * 收到的字节数。
     *
     * @return 已收到的字节数。
     */
    public long getBytesReceived() {
        return bytesReceived;
    }

    /**
     * 获得状态信息。
     *
     * @return HTTP状态信息字符串，或空值（尚未接收到HTTP头信息）。
     */
    public String getMessage() {
        return message;
    }

    /**
     * 返回从这个对象指定的请求发来的HTTP代码。
     *
     * @return HTTP状态码；如果尚未接收到响应头信息，则为0。
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 获得请求的开始时间。
     *
     * @return 请求的开始时间；未设置时为-1。
     */
    public long getStartTime() {
        return startTime;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos.getInfos();
    }

    public boolean isChunked() {
        // The comparison ignores case, and a missing header gives false.
        return "chunked".equalsIgnoreCase(headers.values.getString("Transfer-Encoding".toLowerCase()));
    }

    /**
     * 重设所有已存储的属性。
     */
    void reset() {
        // Only url, status and headers are cleared, while exception, message, byte count, start
        // time and track infos are kept.
        url = null;
        statusCode = 0;
        headers = new Headers();
    }

    /**
     * 为此响应设置一个异常。
     *
     * @param e
     *            异常值。
     */
    void setException(HttpException e) {
        exception = e;
    }

    /**
     * 设置url属性。
     *
     * @param url
     *            设置该字段的新值。
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 修改bytesReceived的值。
     *
     * @param received
     *            当前下载值。
     */
    void setBytesReceived(long received) {
        bytesReceived = received;
    }

    /**
     * 修改HTTP消息的值。
     *
     * @param message
     *            HTTP消息。
     */
    void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置此任务的HTTP状态码。
     *
     * @param status
     *            HTTP状态代码。
     */
    public void setStatusCode(int status) {
        statusCode = status;
    }

    /**
     * 修改startTime字段的值。
     *
     * @param time
     *            一个新的开始时间。
     */
    void setStartTime(long time) {
        startTime = time;
    }

}
