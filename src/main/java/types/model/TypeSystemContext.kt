/*
 * Declares the queries and conversions a type checker needs over the model interfaces. These cover
 * tests on types and type constructors, access to arguments, parameters, bounds and supertypes,
 * and conversions into the Concrete classes. It extends TypeRelation, so every implementation also
 * supplies isSubtype. The interface holds no state and sets no call order.
 */
package types.model

import approximation.CapturedTypeApproximation
import typeinfo.ClassifierKind
import typeinfo.TypeArgumentsInfo
import types.ConcreteDefinitelyNotNullType
import types.ConcreteFlexibleType
import types.ConcreteSimpleType
import types.ConcreteType
import types.ConcreteTypeConstructor
import types.ConcreteTypeProjection
import types.ConcreteTypeVariable

interface TypeSystemContext : TypeRelation {
    fun isMarkedNullable(type: SimpleType): Boolean

    fun getUnderlyingType(type: ClassType): ConcreteType?

    fun isClassTypeConstructor(typeConstructor: TypeConstructor): Boolean

    fun isErrorType(type: KotlinType): Boolean

    fun getLowerBound(type: KotlinType): ConcreteSimpleType

    /**
     * getArgument and getListSize work on any TypeProjectionList, including TypeArgumentList, so
     * one implementation serves both.
     */
    fun getArgument(arguments: TypeProjectionList, index: Int): TypeProjection

    fun asTypeProjection(type: KotlinType): ConcreteTypeProjection

    /**
     * The result is nullable, so callers must handle a null approximation.
     */
    fun getCapturedSupertypes(typeConstructor: CapturedTypeConstructor): CapturedTypeApproximation?

    fun isDynamic(type: SimpleType): Boolean

    fun isInlineClass(type: ClassType): Boolean

    fun getClassifierKind(type: SimpleType): ClassifierKind

    fun isPrimitiveType(type: ClassType): Boolean

    /**
     * Unlike getTypeArgument, which takes any KotlinType and returns a non-null projection, this
     * takes a SimpleType and may return null.
     */
    fun getArgumentOrNull(type: SimpleType, index: Int): TypeProjection?

    fun isDenotable(type: SimpleType): Boolean

    fun getProjectedType(typeProjection: TypeProjection): ConcreteType

    fun isCapturedTypeConstructor(typeConstructor: TypeConstructor): Boolean

    fun getClassTypeConstructor(type: ClassType): ClassTypeConstructor

    fun getListSize(arguments: TypeProjectionList): Int

    fun withNullability(type: SimpleType, nullable: Boolean): ConcreteSimpleType

    fun getCapturedLowerBound(capturedType: CapturedType): ConcreteSimpleType

    fun isIntersectionType(typeConstructor: TypeConstructor): Boolean

    fun getArgumentCount(type: KotlinType): Int

    fun asArgumentList(type: SimpleType): TypeProjectionList

    fun areEqualTypeConstructors(first: TypeConstructor, second: TypeConstructor): Boolean

    fun getUpperBound(type: KotlinType): ConcreteSimpleType

    fun isStubType(type: SimpleType): Boolean

    fun isSingleClassifierType(typeConstructor: TypeConstructor): Boolean

    fun isNullableType(type: KotlinType): Boolean

    fun isCapturedType(type: KotlinType): Boolean

    fun getParameterCount(typeConstructor: TypeConstructor): Int

    /**
     * This and the other as methods have nullable results, so a null return must be checked before
     * use.
     */
    fun asDefinitelyNotNullType(type: SimpleType): ConcreteDefinitelyNotNullType?

    fun asFlexibleType(type: KotlinType): ConcreteFlexibleType?

    fun isPrimitiveNumber(type: SimpleType): Boolean

    fun asSimpleType(type: KotlinType): ConcreteSimpleType?

    fun getSimpleTypeConstructor(type: SimpleType): ConcreteTypeConstructor

    /**
     * Returns one of IN, OUT or INV, where INV prints as an empty string.
     */
    fun getProjectionVariance(typeProjection: TypeProjection): Variance

    fun asClassType(type: SimpleType): ClassType?

    fun isDefinitelyNotNullType(type: KotlinType): Boolean

    fun toConcreteType(type: KotlinType): ConcreteType

    /**
     * Gives the same three Variance values as getProjectionVariance, but for a type parameter.
     */
    fun getParameterVariance(parameter: TypeParameter): Variance

    fun isTypeParameter(typeConstructor: TypeConstructor): Boolean

    fun getCapturedUpperBound(capturedType: CapturedType): ConcreteSimpleType

    /**
     * May return null, while getOriginal on a FlexibleType is declared non-null.
     */
    fun getOriginalType(type: SimpleType): ConcreteSimpleType?

    fun getTypeArgument(type: KotlinType, index: Int): TypeProjection

    /**
     * Takes and returns the general KotlinType, while makeDefinitelyNotNullType works on
     * SimpleType only.
     */
    fun makeNotNullable(type: KotlinType): KotlinType

    fun getSupertypesOf(type: SimpleType): Collection<KotlinType>

    fun isAnyConstructor(typeConstructor: TypeConstructor): Boolean

    fun isInlineClassType(type: KotlinType): Boolean

    fun isNothingType(type: SimpleType): Boolean

    fun getParameter(typeConstructor: TypeConstructor, index: Int): TypeParameter

    fun isNothingConstructor(typeConstructor: TypeConstructor): Boolean

    fun getTypeArgumentsInfo(type: ClassType): TypeArgumentsInfo

    fun toConcreteTypeVariable(variable: TypeVariable): ConcreteTypeVariable

    fun isStarProjection(typeProjection: TypeProjection): Boolean

    fun makeDefinitelyNotNullType(type: SimpleType): SimpleType

    fun isAnyType(type: SimpleType): Boolean

    fun getTypeConstructor(type: KotlinType): ConcreteTypeConstructor

    /**
     * The only member that returns nothing, so any effect it has is on the implementation's own
     * state.
     */
    fun addSupertype(type: SimpleType, typeConstructor: TypeConstructor)

    fun createIntersection(types: ArrayList<KotlinType>): ConcreteType

    fun getOriginal(type: FlexibleType): ConcreteSimpleType

    fun getSupertypeList(typeConstructor: TypeConstructor): Collection<KotlinType>

    /**
     * The typeConstructor argument is nullable, so implementations must accept null.
     */
    fun isSubtypeOfParameter(parameter: TypeParameter, typeConstructor: TypeConstructor?): Boolean
}
