/*
 * Saves play progress for two episodes of one audio zone through MediaRepository, then checks
 * which of them loadUnfinishedAudio returns. Progress is a fraction of the episode. A value of 0.5
 * keeps an episode in the row, while 0.95 and 1 count as finished, so the cut-off lies above one
 * half and at or below 0.95.
 */
package org.pritetix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.model.entity.Audio;
import org.robolectric.RobolectricTestRunner;

import start.WithContentServer;

/** P12: the continue-watching row holds the episodes left part-way, not the ones (almost) played to the end. */
@RunWith(RobolectricTestRunner.class)
public class ContinueWatchingTest extends WithContentServer {

    @Test
    public void onlyUnfinishedEpisodesAreListed() {
        // Zone 201 must yield at least two episodes, and only the first two are used.
        List<Audio> episodes = MediaRepository.loadAudioClipsAnyService(201).blockingFirst();
        Audio half = episodes.get(0);
        Audio nearlyDone = episodes.get(1);
        // blockingFirst waits for each save to finish, so the later query sees both values.
        MediaRepository.saveMediaProgress(half, 0.5f).blockingFirst();
        MediaRepository.saveMediaProgress(nearlyDone, 0.95f).blockingFirst();

        List<Integer> unfinished = ids();
        assertTrue(unfinished.toString(), unfinished.contains(half.getId()));
        assertFalse(unfinished.toString(), unfinished.contains(nearlyDone.getId()));
        // The stored fraction is read back unchanged, within 0.001.
        assertEquals(0.5f, MediaRepository.getSavedProgress(half), 0.001f);

        // Played on to the end, it leaves the row.
        MediaRepository.saveMediaProgress(half, 1f).blockingFirst();
        assertFalse(ids().contains(half.getId()));
    }

    /**
     * Maps each wrapper to its media's id, so contains() compares by episode id and not by object.
     */
    private static List<Integer> ids() {
        return MediaRepository.loadUnfinishedAudio().blockingFirst().stream()
                .map(wrapper -> wrapper.getMedia().getId()).collect(Collectors.toList());
    }
}
