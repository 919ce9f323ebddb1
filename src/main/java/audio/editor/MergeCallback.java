package audio.editor;

import com.ixneno.music.editor.activity.U_MergeAudio;

import ffmpeg.FFmpegLoadLibraryResponseHandler;

/**
 * Load handler for the ffmpeg binary before a merge; a failed load throws from loadBinary, where
 * the caller reports it and stops, so it does nothing.
 */
public class MergeCallback extends FFmpegLoadLibraryResponseHandler {
    public MergeCallback(U_MergeAudio activity) {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
    }
}
