/*
 * Stand-in data: the small data set the stand-in content server (ContentServer) serves in place of
 * the broadcaster's real content. Kept as Java text so it is found on the class path from any
 * working directory. Times are relative: "hoursAgo" from the server's start, "at" (UTC) on each day
 * asked for. Ids: zones 1xx articles, 2xx audio shows, 3xx video shows; articles 1xxx, audio
 * 2xxx, video 3xxx, galleries 4x, authors 5x.
 */
package contentserver;

/** The stand-in content server's data set and its one committed media file. */
final class DataSet {

    private DataSet() {
    }

    static final String JSON = """
        {
          "siteId": 54,
          "articleZones": [
            { "id": 101, "name": "Politics", "description": "Parliament, government and elections" },
            { "id": 102, "name": "Economy", "description": "Markets, prices and work" },
            { "id": 103, "name": "World", "description": "News from abroad" },
            { "id": 104, "name": "Culture", "description": "Books, film and music" }
          ],
          "audioZones": [
            { "id": 201, "name": "Morning Show", "description": "News and talk to start the day", "programPage": true },
            { "id": 202, "name": "Evening Talk", "description": "Guests discuss the day", "programPage": true },
            { "id": 203, "name": "Weather", "description": "Short forecasts", "programPage": false }
          ],
          "videoZones": [
            { "id": 301, "name": "Evening News", "description": "The day's news in thirty minutes", "programPage": true },
            { "id": 302, "name": "Documentaries", "description": "Longer reports", "programPage": true }
          ],
          "authors": [
            { "id": 51, "name": "Anna Writer", "email": "anna@newsdesk.example", "description": "<p>Covers politics.</p>" },
            { "id": 52, "name": "Boris Reporter", "email": "", "description": "" }
          ],
          "galleries": [
            { "id": 41, "title": "Harbour at dawn", "introduction": "Boats coming in", "hoursAgo": 5, "photos": 4 },
            { "id": 42, "title": "Spring festival", "introduction": "Colours of the parade", "hoursAgo": 30, "photos": 3 }
          ],
          "widgets": { "61": [1002, 1001, 1005, 1008], "62": [1003, 1006, 1010] },
          "articles": [
            { "id": 1001, "zone": 101, "type": "a", "hoursAgo": 1, "top": true, "views": 950, "authors": [51],
              "title": "Parliament passes the budget after a long night",
              "introduction": "The vote came shortly before dawn.",
              "body": ["Members debated for eleven hours before the final vote.", "The budget raises spending on schools and roads."],
              "blocks": ["image"] },
            { "id": 1002, "zone": 101, "type": "a", "hoursAgo": 2, "top": true, "breaking": true, "views": 870, "authors": [51, 52],
              "title": "Snap election called for the autumn",
              "introduction": "The prime minister asked for a new mandate.",
              "body": ["The election will be held in October.", "Parties have six weeks to register their lists."],
              "blocks": ["video:3001", "image"] },
            { "id": 1003, "zone": 102, "type": "a", "hoursAgo": 3, "views": 400, "authors": [52],
              "title": "Bread prices rise for the third month",
              "introduction": "Flour costs more after a dry summer.",
              "body": ["Bakers say they cannot absorb the cost.", "The ministry expects prices to level off in winter."],
              "blocks": ["audio:2001"] },
            { "id": 1004, "zone": 102, "type": "a", "hoursAgo": 6, "views": 120,
              "title": "New rail line opens to freight",
              "introduction": "Trains will carry grain to the coast.",
              "body": ["The line took four years to build.", "Passenger trains follow next year."], "blocks": [] },
            { "id": 1005, "zone": 103, "type": "p", "hoursAgo": 5, "top": true, "views": 640, "gallery": 41,
              "title": "Harbour at dawn: photos",
              "introduction": "Fishing boats return with the morning catch.",
              "body": ["A photo story from the old harbour."], "blocks": ["gallery:41"] },
            { "id": 1006, "zone": 103, "type": "a", "hoursAgo": 8, "views": 300, "authors": [51],
              "title": "Talks on river water resume",
              "introduction": "Neighbours meet again after a year.",
              "body": ["Delegations met in a border town.", "A shared water plan is on the table."],
              "blocks": ["youtube", "telegram"] },
            { "id": 1007, "zone": 104, "type": "a", "hoursAgo": 10, "views": 210,
              "title": "Old theatre reopens its doors",
              "introduction": "Restoration took three years.",
              "body": ["The first play is a comedy.", "Tickets sold out within a day."], "blocks": ["image"] },
            { "id": 1008, "zone": 104, "type": "v", "hoursAgo": 12, "top": true, "views": 500, "video": 3002,
              "title": "Video: a choir in the mountains",
              "introduction": "Singers from five villages.",
              "body": ["A short film about a village choir."], "blocks": ["video:3002"] },
            { "id": 1009, "zone": 101, "type": "l", "hoursAgo": 0, "breaking": true, "views": 700, "live": true,
              "title": "Live: budget day as it happens",
              "introduction": "Updates from parliament.",
              "body": ["Debate continues in the chamber.", "Opposition tables amendments."], "blocks": [] },
            { "id": 1010, "zone": 103, "type": "a", "contenttype": "Infographics", "hoursAgo": 20, "views": 90,
              "title": "Infographic: where the rain fell",
              "introduction": "A year of rainfall in one chart.",
              "body": ["Rainfall by region, month by month."], "blocks": [] },
            { "id": 1011, "zone": 102, "type": "a", "hoursAgo": 26, "views": 60,
              "title": "Small firms hire more young people",
              "introduction": "A survey of five hundred businesses.",
              "body": ["Most new jobs are in services.", "Wages rose slightly."], "blocks": [] },
            { "id": 1012, "zone": 104, "type": "p", "hoursAgo": 30, "views": 150, "gallery": 42,
              "title": "Spring festival in pictures",
              "introduction": "The parade through the old town.",
              "body": ["Dancers and drummers filled the streets."], "blocks": ["gallery:42"] }
          ],
          "audios": [
            { "id": 2001, "zone": 201, "hoursAgo": 4, "duration": 600, "title": "Morning Show: bread and flour", "introduction": "Why prices rise" },
            { "id": 2002, "zone": 201, "hoursAgo": 28, "duration": 900, "title": "Morning Show: the new rail line", "introduction": "Freight first" },
            { "id": 2003, "zone": 202, "hoursAgo": 7, "duration": 1200, "title": "Evening Talk: the election", "introduction": "Two guests, two views" },
            { "id": 2004, "zone": 203, "hoursAgo": 2, "duration": 60, "title": "Weather for the weekend", "introduction": "Rain in the north" }
          ],
          "videos": [
            { "id": 3001, "zone": 301, "hoursAgo": 2, "duration": 95, "width": 1920, "height": 1080, "title": "Election called: the announcement", "introduction": "The prime minister speaks" },
            { "id": 3002, "zone": 302, "hoursAgo": 12, "duration": 420, "width": 1920, "height": 1080, "title": "A choir in the mountains", "introduction": "Five villages, one song" },
            { "id": 3003, "zone": 301, "hoursAgo": 26, "duration": 1800, "width": 1920, "height": 1080, "title": "Evening News, yesterday", "introduction": "The full edition" },
            { "id": 3004, "zone": 302, "hoursAgo": 50, "duration": 60, "width": 1080, "height": 1080, "title": "One minute: the harbour", "introduction": "A square clip" }
          ],
          "streams": {
            "audio": [ { "id": 1, "is24": true, "title": "Radio", "introduction": "Live radio, day and night" } ],
            "video": [ { "id": 2, "is24": false, "title": "TV", "introduction": "Live television" } ]
          },
          "schedule": {
            "audio": [
              { "zone": 201, "tube": 1, "at": "06:00", "minutes": 180, "title": "Morning Show" },
              { "zone": 203, "tube": 1, "at": "12:00", "minutes": 5, "title": "Weather" },
              { "zone": 202, "tube": 1, "at": "17:00", "minutes": 60, "title": "Evening Talk" }
            ],
            "video": [
              { "zone": 302, "tube": 2, "at": "10:00", "minutes": 45, "title": "Documentary" },
              { "zone": 301, "tube": 2, "at": "18:00", "minutes": 30, "title": "Evening News" },
              { "zone": 301, "tube": 2, "at": "22:00", "minutes": 30, "title": "Late News" }
            ],
            "onAir": { "zone": 301, "tube": 2, "title": "Newsroom Live", "introduction": "The newsroom, live this hour" }
          },
          "config": {
            "feedbackEmail": "feedback@newsdesk.example", "bugReportEmail": "bugs@newsdesk.example",
            "twitterHandleTwitter": "@newsdesk", "newsCastZoneId": 301,
            "socialMedias": [ { "title": "Telegram", "url": "https://t.me/newsdesk_example" } ],
            "customJson": {
              "EditorsChoiceWidgetId": 62, "TopStoryWidgetID": 61,
              "newsCastTitle": "Evening News", "newsCastIntro": "The latest edition",
              "recommendedUpdate": {
                "android": { "version": "1.0.0", "title": "Update", "message": "A new version is available." },
                "androidTv": { "version": "1.0.0", "title": "Update", "message": "A new version is available." }
              }
            }
          }
        }
        """;

    /** A one-second 64x36 H.264 MP4 of two frames (made with ffmpeg): each video stretched to its duration, live to an hour. */
    static final String CLIP_MP4_BASE64 = """
            AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAAMQbW9vdgAAAGxtdmhkAAAAAAAAAAAAAAAAAAAD6AAAA+gAAQAAAQAA
            AAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAA
            Al90cmFrAAAAXHRraGQAAAADAAAAAAAAAAAAAAABAAAAAAAAA+gAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAA
            AAAAAAAAAAAAAABAAAAAAEAAAAAkAAAAAAAkZWR0cwAAABxlbHN0AAAAAAAAAAEAAAPoAAAAAAABAAAAAAHXbWRpYQAAACBtZGhk
            AAAAAAAAAAAAAAAAAABAAAAAQABVxAAAAAAALWhkbHIAAAAAAAAAAHZpZGUAAAAAAAAAAAAAAABWaWRlb0hhbmRsZXIAAAABgm1p
            bmYAAAAUdm1oZAAAAAEAAAAAAAAAAAAAACRkaW5mAAAAHGRyZWYAAAAAAAAAAQAAAAx1cmwgAAAAAQAAAUJzdGJsAAAAwnN0c2QA
            AAAAAAAAAQAAALJhdmMxAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAAAAEAAJABIAAAASAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAA
            AAAAAAAAAAAAAAAAAAAAGP//AAAAOGF2Y0MBZAAK/+EAGmdkAAqscgREf58BEAAAAwAQAAADAEDxIlhGAQAHaOhDgTSyLP34+AAA
            AAAQcGFzcAAAAAEAAAABAAAAFGJ0cnQAAAAAAAAXEAAAFxAAAAAYc3R0cwAAAAAAAAABAAAAAgAAIAAAAAAUc3RzcwAAAAAAAAAB
            AAAAAQAAABxzdHNjAAAAAAAAAAEAAAABAAAAAgAAAAEAAAAcc3RzegAAAAAAAAAAAAAAAgAAAtUAAAANAAAAFHN0Y28AAAAAAAAA
            AQAAA0AAAAA9dWR0YQAAADVtZXRhAAAAAAAAACFoZGxyAAAAAAAAAABtZGlyYXBwbAAAAAAAAAAAAAAAAAhpbHN0AAAACGZyZWUA
            AALqbWRhdAAAAq8GBf//q9xF6b3m2Ui3lizYINkj7u94MjY0IC0gY29yZSAxNjQgcjMwOTUgYmFlZTQwMCAtIEguMjY0L01QRUct
            NCBBVkMgY29kZWMgLSBDb3B5bGVmdCAyMDAzLTIwMjIgLSBodHRwOi8vd3d3LnZpZGVvbGFuLm9yZy94MjY0Lmh0bWwgLSBvcHRp
            b25zOiBjYWJhYz0xIHJlZj0xNiBkZWJsb2NrPTE6MDowIGFuYWx5c2U9MHgzOjB4MTMzIG1lPXVtaCBzdWJtZT0xMCBwc3k9MSBw
            c3lfcmQ9MS4wMDowLjAwIG1peGVkX3JlZj0xIG1lX3JhbmdlPTI0IGNocm9tYV9tZT0xIHRyZWxsaXM9MiA4eDhkY3Q9MSBjcW09
            MCBkZWFkem9uZT0yMSwxMSBmYXN0X3Bza2lwPTEgY2hyb21hX3FwX29mZnNldD0tMiB0aHJlYWRzPTEgbG9va2FoZWFkX3RocmVh
            ZHM9MSBzbGljZWRfdGhyZWFkcz0wIG5yPTAgZGVjaW1hdGU9MSBpbnRlcmxhY2VkPTAgYmx1cmF5X2NvbXBhdD0wIGNvbnN0cmFp
            bmVkX2ludHJhPTAgYmZyYW1lcz04IGJfcHlyYW1pZD0yIGJfYWRhcHQ9MiBiX2JpYXM9MCBkaXJlY3Q9MyB3ZWlnaHRiPTEgb3Bl
            bl9nb3A9MCB3ZWlnaHRwPTIga2V5aW50PTI1MCBrZXlpbnRfbWluPTIgc2NlbmVjdXQ9NDAgaW50cmFfcmVmcmVzaD0wIHJjX2xv
            b2thaGVhZD02MCByYz1jcmYgbWJ0cmVlPTEgY3JmPTQ1LjAgcWNvbXA9MC42MCBxcG1pbj0wIHFwbWF4PTY5IHFwc3RlcD00IGlw
            X3JhdGlvPTEuNDAgYXE9MToxLjAwAIAAAAAeZYiBAAKf/bOb8CgbzUrU3FFv8R69DSuibktuJOOBAAAACUGaCC2IJf8F9A==
            """;
}
