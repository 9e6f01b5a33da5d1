/*
 * Package-private callback reporting bytes read, total length, and completion.
 */
package dorvatra.xinchang.customview.progress;

interface ProgressListener {

    void update(long bytesRead, long contentLength, boolean done);
}
