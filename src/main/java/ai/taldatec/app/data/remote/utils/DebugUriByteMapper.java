/*
 * Callback that casts its argument to Byte and returns what
 * ApiCall$debugDownloadedUri$2.formatHexByte gives for it.
 */
package ai.taldatec.app.data.remote.utils;

import functions.Callback;

public final class DebugUriByteMapper implements Callback {
    @Override
    public final Object invoke(Object obj) {
        return ApiCall$debugDownloadedUri$2.formatHexByte((Byte) obj);
    }
}
