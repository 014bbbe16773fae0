/*
 * Specializes HttpTransaction for file downloads. addRequestHeaders decides whether to resume.
 * startRequest opens the partial file and records the URL, validators and full length in
 * CacheDatabase under the target path. onBody appends each piece. onBodyEnd moves the file into
 * place and drops the entry. With no database nothing is resumed or recorded. Progress and
 * completion messages carry absolute positions that include bytes already on disk.
 */
package com.brarofen.net;

import com.brarofen.net.db.CacheDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Downloads the response body into a file. Data goes first to "<file>.wdt"; when the body is
 * complete that file is renamed to the target. A partial file left by an earlier attempt is
 * resumed with a Range request when the cache database still holds its URL, and kept only when
 * the server answers 206 for the same version (If-Range); otherwise the download starts over.
 */
class DownloadTransaction extends HttpTransaction {

    private final File file;
    private final File partialFile;
    private FileOutputStream out;
    /**
     * Bytes already in the partial file when this attempt began; 0 for a fresh download.
     */
    private long offset;
    /**
     * Bytes appended during this attempt only.
     */
    private long written;

    DownloadTransaction(TransactionManager transactionManager, long id, AsyncHttpRequest request, File file) {
        super(transactionManager, id, request);
        this.file = file;
        this.partialFile = new File(file.getPath() + ".wdt");
    }

    /**
     * Entries are keyed by the target path, so each file has at most one resume record.
     */
    private String key() {
        return file.getPath();
    }

    @Override
    protected HttpTransaction copyForRetry() {
        // The copy starts with no open stream and zero counters; only the retry budget carries
        // over, so retries keep counting down.
        DownloadTransaction copy = new DownloadTransaction(transactionManager, id, request, file);
        copy.retryCount = retryCount;
        return copy;
    }

    @Override
    protected void addRequestHeaders(Headers headers) {
        CacheDatabase database = transactionManager.getDatabase();
        if (database == null || !partialFile.isFile() || partialFile.length() == 0) {
            return;
        }
        CacheDatabase.Entry entry = database.get(key());
        // An entry stored for a different URL isn't used for this file, so the whole body is
        // requested.
        if (entry == null || !request.getUrl().equals(entry.url)) {
            return;
        }
        // Open-ended range from the partial length, e.g. a 1,000-byte partial file asks for
        // "bytes=1000-".
        headers.set("Range", "bytes=" + partialFile.length() + "-");
        // The ETag is preferred over Last-Modified as the If-Range validator.
        String validator = entry.etag != null ? entry.etag : entry.lastModified;
        if (validator != null) {
            headers.set("If-Range", validator);
        }
    }

    @Override
    protected void startRequest() throws HttpException {
        // Any status other than 206, including a 200 to a Range request, is a full body, so the
        // partial file is opened without append and overwritten.
        boolean resumed = response.getStatusCode() == 206 && partialFile.isFile();
        offset = resumed ? partialFile.length() : 0;
        written = 0;
        try {
            File parent = partialFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(partialFile, resumed);
        } catch (IOException e) {
            throw new HttpException(HttpException.Type.DOWNLOAD_IO_ERROR, e);
        }
        CacheDatabase database = transactionManager.getDatabase();
        if (database != null) {
            CacheDatabase.Entry entry = new CacheDatabase.Entry();
            entry.key = key();
            entry.url = request.getUrl();
            entry.etag = response.getHeaders().values.getString("etag");
            entry.lastModified = response.getHeaders().values.getString("last-modified");
            long length = response.getContentLength();
            // A 206 Content-Length covers only the remaining bytes, so the offset is added: 1,000
            // on disk plus 4,000 sent stores 5,000; -1 when unknown.
            entry.contentLength = length < 0 ? -1 : offset + length;
            database.put(entry);
        }
        // Message 4 carries the resume offset and the request start time.
        transactionManager.sendMessage(4, this, offset, recorder.getResult());
    }

    @Override
    protected void onBody(ByteBuffer data) throws HttpException {
        int count = data.remaining();
        try {
            // Writes straight from the backing array from the current position, so the buffer must
            // be array-backed.
            out.write(data.array(), data.arrayOffset() + data.position(), count);
        } catch (IOException e) {
            throw new HttpException(HttpException.Type.DOWNLOAD_IO_ERROR, e);
        }
        // Marks the buffer consumed, as the onBody hook requires.
        data.position(data.limit());
        written += count;
        sendProgress(offset + written);
    }

    @Override
    protected void onBodyEnd() throws HttpException {
        try {
            out.close();
        } catch (IOException e) {
            throw new HttpException(HttpException.Type.DOWNLOAD_IO_ERROR, e);
        } finally {
            out = null;
        }
        // An existing target is deleted first, since renameTo may not replace an existing file.
        if (file.exists()) {
            file.delete();
        }
        if (!partialFile.renameTo(file)) {
            throw new HttpException(HttpException.Type.DOWNLOAD_IO_ERROR, "rename failed: " + file);
        }
        CacheDatabase database = transactionManager.getDatabase();
        if (database != null) {
            // Removing the entry makes a later download to the same path start fresh instead of
            // resuming.
            database.delete(key());
        }
        // The final size is sent as a last progress message before the superclass finishes and
        // sends 7.
        transactionManager.sendMessage(5, this, offset + written);
        super.onBodyEnd();
    }

    /**
     * Also closes the partial file; it stays on disk for a later resume.
     */
    @Override
    protected void finish() {
        // out is null before startRequest and after onBodyEnd, so this only closes the stream of
        // an interrupted attempt.
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // the data written so far stays
            }
            out = null;
        }
        super.finish();
    }
}
