/*
 * API stand-in: orders and payment of courses, gift vouchers, VIP and tips.
 */
package apiserver;

final class Pay {

    private Pay() {
    }

    static Object answer(State s, ApiServer.Request r, String key) {
        switch (key) {
            default:
                return null;
        }
    }
}
