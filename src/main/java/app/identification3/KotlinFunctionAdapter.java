/*
 * Adapts a Kotlin Function1 to the Mapper interface. apply passes its input to
 * FunctionCalls.invokeChecked together with the function, then casts the result to the class that
 * the type chosen at construction selects.
 */
package app.identification3;

import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse;

import functions.FunctionCalls;

import kotlin.jvm.functions.Function1;

import mapping.Mapper;

import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderListDTO;

public final class KotlinFunctionAdapter implements Mapper {
    public final int type;
    public final Function1 function;

    public KotlinFunctionAdapter(Function1 function, int i) {
        this.type = i;
        this.function = function;
    }

    /**
     * The result is only cast, never converted, so the wrapped function must already return the
     * class that type selects.
     */
    @Override // mapping.Mapper
    public final Object apply(Object input) {
        switch (this.type) {
            case 0:
                // Type 0 casts to UrjanetLoginResponse and every other value casts to
                // ProviderListDTO, so a mismatched result fails with ClassCastException.
                return (UrjanetLoginResponse) FunctionCalls.invokeChecked(this.function, "$tmp0", input, "p0", input);
            default:
                return (ProviderListDTO) FunctionCalls.invokeChecked(this.function, "$tmp0", input, "p0", input);
        }
    }
}
