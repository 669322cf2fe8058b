/*
 * Registers each of the app's three raw clips with Robolectric's shadow media player under the
 * android.resource URI built from the package name and resource id. Each clip gets a 300 ms
 * duration and no preparation delay. Tests call this before building any screen that plays a
 * sound.
 */
package com.zaltedex.kingofmaths;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that a device does for the app: Robolectric's media player plays only the clips
 * that it has been told of, so the app's sounds are made known to it.
 */
final class Host {

    private Host() {
    }

    static void registerSounds() {
        Context context = RuntimeEnvironment.getApplication();
        for (int sound : new int[]{R.raw.sahi, R.raw.galat, R.raw.result}) {
            DataSource source = DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound);
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(300, 0));
        }
    }
}
