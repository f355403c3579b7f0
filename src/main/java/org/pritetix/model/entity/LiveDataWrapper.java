/*
 * Holds the live content chosen for one screen: live blogs, live audios, live videos, today's
 * audio and video schedules, and one merged schedule built in the constructor. The constructor
 * interleaves the two schedule lists by publication date, so both must arrive sorted ascending, as
 * LiveFeed.createLiveDataWrapper supplies them. The query methods count live items and schedule
 * items separately. updateTo swaps every list for another wrapper's without merging again. The
 * nested LiveDataSet flags decide which lists a caller fills.
 */
package org.pritetix.model.entity;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.base.Media;

public class LiveDataWrapper {
    private List<Article> liveBlogs;
    private List<LiveAudio> liveAudios;
    private List<LiveVideo> liveVideos;
    private List<Audio> todayAudioSchedule;
    private List<Video> todayVideoSchedule;
    private List<Media> todaySchedule;

    /**
     * The lists are kept as passed, not copied. A null schedule list fails on its first size call.
     */
    public LiveDataWrapper(List<Article> liveBlogs, List<LiveAudio> liveAudios, List<LiveVideo> liveVideos,
                           List<Audio> todayAudioSchedule, List<Video> todayVideoSchedule) {
        this.liveBlogs = liveBlogs;
        this.liveAudios = liveAudios;
        this.liveVideos = liveVideos;

        this.todayAudioSchedule = todayAudioSchedule;
        this.todayVideoSchedule = todayVideoSchedule;
        // Compose schedule array
        todaySchedule = new ArrayList<>();
        // a and v index the next unused audio and video entry. The loop runs once per entry across
        // both lists, so every entry is added exactly once.
        int a = 0; int v = 0;
        for (int i = 0; i < todayVideoSchedule.size() + todayAudioSchedule.size(); i++) {
            if (v < todayVideoSchedule.size()) {
                if (a < todayAudioSchedule.size()) {
                    Audio audio = todayAudioSchedule.get(a);
                    Video video = todayVideoSchedule.get(v);
                    // This is a two-way merge step: the earlier date wins, and on equal dates the
                    // video goes first. Example: audio at 10:00 and 12:00 with video at 11:00
                    // gives audio 10:00, video 11:00, then audio 12:00 once the video list is used
                    // up.
                    if (! audio.getPubDate().before(video.getPubDate())) {
                        todaySchedule.add(video);
                        v++;
                    } else {
                        todaySchedule.add(audio);
                        a++;
                    }
                } else {
                    // The audio list is exhausted, so the remaining videos follow in their order.
                    todaySchedule.add(todayVideoSchedule.get(v++));
                }
            } else {
                todaySchedule.add(todayAudioSchedule.get(a++));
            }
        }
    }

    /**
     * Takes the other wrapper's list references, including its already merged schedule. Both
     * wrappers then share the same list objects.
     */
    public void updateTo(LiveDataWrapper anotherDataWrapper) {
        this.liveBlogs = anotherDataWrapper.liveBlogs;
        this.liveVideos = anotherDataWrapper.liveVideos;
        this.liveAudios = anotherDataWrapper.liveAudios;
        this.todayVideoSchedule = anotherDataWrapper.todayVideoSchedule;
        this.todayAudioSchedule = anotherDataWrapper.todayAudioSchedule;
        this.todaySchedule = anotherDataWrapper.todaySchedule;
    }

    public List<LiveAudio> getLiveAudios() {
        return liveAudios;
    }

    public List<Article> getLiveBlogs() {
        return liveBlogs;
    }

    public List<LiveVideo> getLiveVideos() {
        return liveVideos;
    }

    public List<Audio> getTodayAudioSchedule() {
        return todayAudioSchedule;
    }

    public List<Media> getTodaySchedule() {
        return todaySchedule;
    }

    public List<Video> getTodayVideoSchedule() {
        return todayVideoSchedule;
    }

    /**
     * Only live items count here. hasSingleLive and isEmpty also ignore schedule entries, so
     * isEmpty can be true while hasScheduler is true.
     */
    public boolean hasLive() {
        return liveBlogs.size() + liveAudios.size() + liveVideos.size() > 0;
    }

    public boolean hasScheduler() {
        return !todaySchedule.isEmpty();
    }

    public boolean hasSingleLive() {
        return liveBlogs.size() + liveAudios.size() + liveVideos.size() == 1;
    }

    public boolean isEmpty() {
        return liveBlogs.isEmpty() && liveAudios.isEmpty() && liveVideos.isEmpty();
    }

    /**
     * Unlike the checks above, this total includes the merged schedule.
     */
    public int size() {
        return liveBlogs.size() + liveAudios.size() + liveVideos.size() + todaySchedule.size();
    }

    /**
     * Selects which lists a screen loads; the constructor arguments are in the order blogs,
     * scheduler, audio, video. LiveFeed applies the scheduler flag only together with the audio or
     * video flag. So AUDIO_PAGE yields live audios alone, and HOME_SCREEN yields both live kinds
     * and both schedules.
     */
    public enum LiveDataSet {
        HOME_SCREEN(false, true, true, true),
        LIVE_FEED(true, false, true, true),
        AUDIO_PAGE(false, false, true, false),
        VIDEO_PAGE(false, false, false, true);

        public static final int SCHEDULE_MAX_COUNT = 10;

        boolean loadBlogs;
        boolean loadScheduler;
        boolean loadAudio;
        boolean loadVideo;

        LiveDataSet(boolean loadBlogs, boolean loadScheduler, boolean loadAudio, boolean loadVideo) {
            this.loadBlogs = loadBlogs;
            this.loadScheduler = loadScheduler;
            this.loadAudio = loadAudio;
            this.loadVideo = loadVideo;
        }

        public boolean isLoadAudio() {
            return loadAudio;
        }

        public boolean isLoadBlogs() {
            return loadBlogs;
        }

        public boolean isLoadScheduler() {
            return loadScheduler;
        }

        public boolean isLoadVideo() {
            return loadVideo;
        }
    }
}
