package com.syvinor.shake.internal;

import kotlin.coroutines.Continuation;

public abstract class UseCase2<Params, Result> {
    /**
     * Default-argument bridge: bit 0 of mask set means params was omitted and is passed as null.
     */
    public static Object execute$default(UseCase2 useCase2, Object obj, Continuation continuation, int mask, Object obj2) {
        if (obj2 != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
        }
        if ((mask & 1) != 0) {
            obj = null;
        }
        return useCase2.execute(obj, continuation);
    }

    public abstract Object execute(Params params, Continuation<? super Result> continuation);
}
