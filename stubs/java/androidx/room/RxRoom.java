// Stand-in for androidx.room.RxRoom of androidx.room:room-rxjava2 (not served here): the part that
// Room's generated DAO code calls for RxJava2 return types.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
    /** A Single that runs the query on subscribe; an empty result becomes an error. */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
