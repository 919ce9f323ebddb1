/*
 * Checks that NativeUtils.mergeCommand builds the ffmpeg argument list for joining audio files.
 * The list is -y, then one -i pair per input in order, then a concat filter naming each input's
 * audio stream, then a map of the filter's output, and the output path last. The first case uses
 * two inputs, one with a space in its path, which must stay a single argument. The second case
 * builds the expected array by hand for twelve inputs.
 */
package com.ixneno.music.editor.Util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilsTest {

    @Test
    public void mergeCommandConcatenatesTheInputsInOrderIntoTheOutput() {
        assertArrayEquals(new String[]{"-y", "-i", "/a b/one.mp3", "-i", "/x/two.m4a",
                        "-filter_complex", "[0:a][1:a]concat=n=2:v=0:a=1[out]", "-map", "[out]", "/out/m.mp3"},
                NativeUtils.mergeCommand(null, "", new String[]{"/a b/one.mp3", "/x/two.m4a"}, "/out/m.mp3"));
        // Twelve inputs give two-digit stream labels such as [10:a] and [11:a], and n=12 in the
        // concat filter.
        String[] inputs = new String[12];
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < inputs.length; i++) {
            inputs[i] = "/in/" + i + ".wav";
            filter.append("[").append(i).append(":a]");
        }
        String[] args = NativeUtils.mergeCommand(null, "", inputs, "/o.mp3");
        // The length is two per input plus six: -y, -filter_complex, the filter, -map, [out] and
        // the output path. For 12 inputs that is 30.
        String[] expected = new String[2 * inputs.length + 6];
        expected[0] = "-y";
        for (int i = 0; i < inputs.length; i++) {
            expected[1 + 2 * i] = "-i";
            expected[2 + 2 * i] = inputs[i];
        }
        expected[2 * inputs.length + 1] = "-filter_complex";
        expected[2 * inputs.length + 2] = filter + "concat=n=12:v=0:a=1[out]";
        expected[2 * inputs.length + 3] = "-map";
        expected[2 * inputs.length + 4] = "[out]";
        expected[2 * inputs.length + 5] = "/o.mp3";
        assertArrayEquals(expected, args);
    }
}
