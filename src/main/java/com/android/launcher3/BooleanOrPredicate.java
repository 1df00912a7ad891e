package com.android.launcher3;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CopyableThreadContextElement;

/**
 * Fold step: the result stays true once the accumulator is true or any element is copyable.
 */
public final class BooleanOrPredicate extends Lambda implements Function2 {
    public static final BooleanOrPredicate INSTANCE = new BooleanOrPredicate();

    public BooleanOrPredicate() {
        // Arity 2, matching Function2.
        super(2);
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Boolean included = (Boolean) arg1;
        CoroutineContext.Element element = (CoroutineContext.Element) arg2;
        return ((included).booleanValue() || (element instanceof CopyableThreadContextElement));
    }
}
