package com.brarofen.net;

/**
 * A failed HTTP transaction, with the stage that failed as its type.
 */
public class HttpException extends Exception {

    public enum Type {
        /** The URL can't be parsed or has a scheme other than http and https. */
        INVALID_URL,
        /** The host name could not be resolved. */
        DNS_ERROR,
        /** Connecting, reading or writing the socket failed. */
        SOCKET_IO_ERROR,
        /** The TLS handshake or record layer failed, or the certificate was not trusted. */
        HTTPS_ERROR,
        /** The response could not be parsed, or redirected too often. */
        PROTOCOL_ERROR,
        /** The server answered with a status that is not a success. */
        HTTP_STATUS_ERROR,
        /** Writing the downloaded data to its file failed. */
        DOWNLOAD_IO_ERROR
    }

    private final Type type;

    public HttpException(Type type, String message) {
        super(message);
        this.type = type;
    }

    public HttpException(Type type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "HttpException(" + type + "): " + getMessage();
    }
}
