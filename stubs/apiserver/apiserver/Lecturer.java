/*
 * API stand-in: lecturer courses, students and members.
 */
package apiserver;

final class Lecturer {

    private Lecturer() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        switch (key) {
            default:
                return null;
        }
    }
}
