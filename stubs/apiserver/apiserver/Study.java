/*
 * API stand-in: course and series detail, enrolment, lessons, the class feed and comments.
 */
package apiserver;

final class Study {

    private Study() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        switch (key) {
            default:
                return null;
        }
    }
}
