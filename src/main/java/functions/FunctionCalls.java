package functions;

import kotlin.jvm.functions.Function1;

/** Calls a Kotlin function after checking that it and its argument are there. */
public final class FunctionCalls {
    private FunctionCalls() {
    }

    public static Object invokeChecked(Function1 function, String functionName, Object argument, String argumentName, Object input) {
        if (function == null) throw new NullPointerException(functionName);
        if (argument == null) throw new NullPointerException(argumentName);
        return function.invoke(input);
    }
}
