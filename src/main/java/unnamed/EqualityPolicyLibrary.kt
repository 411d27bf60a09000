/*
 * One class with a byte kind stands in for many Compose interfaces at once. equivalent,
 * arrangeHorizontally, arrangeVertically and toString branch on kind; the other overrides ignore
 * it. The companion holds preset EqualityPolicy, PolicyKind and FontWeightKind instances, builds
 * and validates AutoSize.StepBased settings, and caches text-field colours on the palette.
 * containerBox, textField and drawableImage follow the restart-group protocol: start a group, fold
 * the parameters into a dirty mask, run or skip the body, then register a restarter that holds
 * every argument so the scope can recompose that call alone.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.WindowManager

/**
 * EqualityPolicy's library members, kept aside unchanged and in their order:
 * the policy and font-weight instances, AutoSize.StepBased, the text field's colours, the
 * arrangement and window-metrics overrides, the composable bodies and toString. They are copies of
 * Compose and material3 code, so the build uses the real libraries and leaves this file out.
 */
class EqualityPolicyLibrary(@JvmField val kind: Byte) : ValueComparator, Marker, Tag, Token, Trait, MetricsCalculator, Action,
    Factory, HorizontalArrangement, VerticalArrangement, ContextKey {
    companion object {
        /**
         * Shared instances are created once when the companion is initialised, each holding its
         * own kind number.
         */
        @JvmField val INSTANCE_0 = EqualityPolicy(0)
        @JvmField val REFERENTIAL = EqualityPolicy(1)
        @JvmField val INSTANCE_3 = EqualityPolicy(3)
        @JvmField val INSTANCE_4 = EqualityPolicy(4)
        @JvmField val INSTANCE_5 = EqualityPolicy(5)
        @JvmField val INSTANCE_6 = EqualityPolicy(6)
        @JvmField val INSTANCE_7 = EqualityPolicy(7)
        @JvmField val INSTANCE_8 = EqualityPolicy(8)
        @JvmField val INSTANCE_9 = EqualityPolicy(9)
        @JvmField val POLICY_KIND_0 = PolicyKind(0)
        @JvmField val POLICY_KIND_1 = PolicyKind(1)
        @JvmField val POLICY_KIND_2 = PolicyKind(2)
        @JvmField val POLICY_KIND_3 = PolicyKind(3)
        @JvmField val STRUCTURAL = EqualityPolicy(11)
        @JvmField val INSTANCE_13 = EqualityPolicy(13)
        @JvmField val INSTANCE_14 = EqualityPolicy(14)
        @JvmField val FONT_WEIGHT_KIND_2 = FontWeightKind(2)
        @JvmField val FONT_WEIGHT_KIND_3 = FontWeightKind(3)
        @JvmField val INSTANCE_16 = EqualityPolicy(16)
        @JvmField val FONT_WEIGHT_KIND_6 = FontWeightKind(6)
        @JvmField val INSTANCE_18 = EqualityPolicy(18)
        @JvmField val AUTO_SIZE_FACTORY = AutoSizeFactory()

        /**
         * The config is filled in first and checked afterwards. Each failed check reports through
         * Errors.illegalArgument and returns null instead of the config.
         */
        @JvmStatic
        fun stepBased(minFontSize: Long, maxFontSize: Long, defaultsMask: Int): StepBasedAutoSizeConfig? {
            var min = minFontSize
            // Bit 0 of the mask marks minFontSize as omitted, so the caller's value is replaced
            // with the default minimum.
            if ((defaultsMask and 1) != 0) {
                min = FontSizeDefaults.DEFAULT_MIN_SIZE
            }
            // The step is always 0.25 sp; no parameter sets it, so the step checks below only ever
            // test this constant.
            val step = TextUnits.sp(0.25)
            val config = StepBasedAutoSizeConfig()
            config.minFontSize = min
            config.maxFontSize = maxFontSize
            config.stepSize = step
            val unspecified = TextUnitValues.UNSPECIFIED
            if (TextUnitValues.isEqual(min, unspecified)) {
                Errors.illegalArgument("AutoSize.StepBased: TextUnit.Unspecified is not a valid value for minFontSize. Try using other values e.g. 10.sp")
                return null
            }
            if (TextUnitValues.isEqual(maxFontSize, unspecified)) {
                Errors.illegalArgument("AutoSize.StepBased: TextUnit.Unspecified is not a valid value for maxFontSize. Try using other values e.g. 100.sp")
                return null
            }
            if (TextUnitValues.isEqual(step, unspecified)) {
                Errors.illegalArgument("AutoSize.StepBased: TextUnit.Unspecified is not a valid value for stepSize. Try using other values e.g. 0.25.sp")
                return null
            }
            // The clamp applies only when min and max share a unit type. For example, min 20 and
            // max 12 of one type give minFontSize 12; with different types both are kept as given.
            if (TextUnitTypes.isEqual(TextUnitValues.typeOf(min), TextUnitValues.typeOf(maxFontSize))) {
                TextUnits.checkArithmetic(min, maxFontSize)
                // A minimum above the maximum is clamped down to the maximum
                if (TextUnitValues.rawValue(min).compareTo(TextUnitValues.rawValue(maxFontSize)) > 0) {
                    config.minFontSize = maxFontSize
                    min = maxFontSize
                }
            }
            // Only a step of type 4294967296L is compared with 0.0001 of that type, and the fixed
            // 0.25 step passes.
            if (TextUnitTypes.isEqual(TextUnitValues.typeOf(step), 4294967296L)) {
                val smallestStep = TextUnits.pack(0.0001f, 4294967296L)
                TextUnits.checkArithmetic(step, smallestStep)
                if (TextUnitValues.rawValue(step).compareTo(TextUnitValues.rawValue(smallestStep)) < 0) {
                    Errors.illegalArgument("AutoSize.StepBased: stepSize must be greater than or equal to 0.0001f.sp")
                    return null
                }
            }
            // These checks read raw values after the clamp. Min -1 with max 12 is not clamped, so
            // it is rejected here.
            if (TextUnitValues.rawValue(min) < 0.0f) {
                Errors.illegalArgument("AutoSize.StepBased: minFontSize must not be negative")
                return null
            }
            if (TextUnitValues.rawValue(maxFontSize) < 0.0f) {
                Errors.illegalArgument("AutoSize.StepBased: maxFontSize must not be negative")
                return null
            }
            return config
        }

        /**
         * Only one colour set is cached per palette. Calls that alternate between two selection
         * colour objects make a fresh copy each time.
         */
        @JvmStatic
        fun fieldColors(palette: ColorPalette, selectionColors: SelectionColors): FieldColors {
            val cached = palette.cachedFieldColors
            if (cached != null) {
                // Compared with ==, so equal but distinct selection colours still reuse the cache.
                if (cached.textSelectionColors == selectionColors) {
                    return cached
                }
                // Every field is passed back unchanged except the eleventh argument, which takes
                // the new selectionColors.
                val updated = cached.copy(cached.focusedTextColor, cached.unfocusedTextColor, cached.disabledTextColor,
                    cached.errorTextColor, cached.focusedContainerColor, cached.unfocusedContainerColor,
                    cached.disabledContainerColor, cached.errorContainerColor, cached.cursorColor, cached.errorCursorColor,
                    selectionColors, cached.focusedIndicatorColor, cached.unfocusedIndicatorColor,
                    cached.disabledIndicatorColor, cached.errorIndicatorColor, cached.focusedLeadingIconColor,
                    cached.unfocusedLeadingIconColor, cached.disabledLeadingIconColor, cached.errorLeadingIconColor,
                    cached.focusedTrailingIconColor, cached.unfocusedTrailingIconColor, cached.disabledTrailingIconColor,
                    cached.errorTrailingIconColor, cached.focusedLabelColor, cached.unfocusedLabelColor,
                    cached.disabledLabelColor, cached.errorLabelColor, cached.focusedPlaceholderColor,
                    cached.unfocusedPlaceholderColor, cached.disabledPlaceholderColor, cached.errorPlaceholderColor,
                    cached.focusedSupportingTextColor, cached.unfocusedSupportingTextColor,
                    cached.disabledSupportingTextColor, cached.errorSupportingTextColor, cached.focusedPrefixColor,
                    cached.unfocusedPrefixColor, cached.disabledPrefixColor, cached.errorPrefixColor,
                    cached.focusedSuffixColor, cached.unfocusedSuffixColor, cached.disabledSuffixColor,
                    cached.errorSuffixColor)
                palette.cachedFieldColors = updated
                return updated
            }
            // Arguments are in the same order as in copy above. The disabled colours are their
            // token's colour at 0.38 alpha; for example, disabledTextColor is token 17 at 0.38.
            // All four container colours use token 38.
            val colors = FieldColors(PaletteTokens.colorFor(palette, 17), PaletteTokens.colorFor(palette, 17),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 17),
                PaletteTokens.colorFor(palette, 38), PaletteTokens.colorFor(palette, 38),
                PaletteTokens.colorFor(palette, 38), PaletteTokens.colorFor(palette, 38),
                PaletteTokens.colorFor(palette, 25), PaletteTokens.colorFor(palette, 1), selectionColors,
                PaletteTokens.colorFor(palette, 25), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 1),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 18),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 1),
                PaletteTokens.colorFor(palette, 25), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 1),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 18),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 17)), PaletteTokens.colorFor(palette, 1),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 18)), PaletteTokens.colorFor(palette, 18),
                PaletteTokens.colorFor(palette, 18), PaletteTokens.colorFor(palette, 18),
                ColorMath.withAlpha(0.38f, PaletteTokens.colorFor(palette, 18)), PaletteTokens.colorFor(palette, 18))
            // Stored so that the next call with equal selection colours returns this very
            // instance.
            palette.cachedFieldColors = colors
            return colors
        }

    }

    /**
     * Always 0, whatever the kind.
     */
    override fun spacing(): Float {
        return 0.0f
    }

    /**
     * Kind 1 compares by reference; every other kind uses ==, which calls equals after a null
     * check. Two distinct but equal strings are therefore equivalent for kind 0 but not for kind
     * 1.
     */
    override fun equivalent(a: Any?, b: Any?): Boolean {
        return when (kind.toInt()) {
            1 -> a === b
            else -> a == b
        }
    }

    /**
     * The state argument is ignored. Bounds come from WindowManager's current metrics, and density
     * comes from the resources' display metrics.
     */
    override fun computeCurrentWindowMetrics(context: Context, state: AppState): WindowBounds {
        val systemService = context.getSystemService(WindowManager::class.java)
        val density = context.resources.displayMetrics.density
        return WindowBounds(systemService.currentWindowMetrics.bounds, density)
    }

    /**
     * Kind 23 places with gaps and every other kind places tightly. A right-to-left direction
     * changes only the final flag passed to the placement call.
     */
    override fun arrangeHorizontally(density: ScreenDensity, totalSize: Int, sizes: IntArray, direction: Direction, outPositions: IntArray) {
        when (kind.toInt()) {
            23 -> if (direction == Direction.Ltr) {
                Placement.placeWithGaps(totalSize, sizes, outPositions, false)
            } else {
                Placement.placeWithGaps(totalSize, sizes, outPositions, true)
            }
            else -> if (direction == Direction.Ltr) {
                Placement.placeTight(totalSize, sizes, outPositions, false)
            } else {
                Placement.placeTight(totalSize, sizes, outPositions, true)
            }
        }
    }

    /**
     * Vertical arrangement has no direction, so the final flag is always false.
     */
    override fun arrangeVertically(density: ScreenDensity, totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        when (kind.toInt()) {
            23 -> Placement.placeWithGaps(totalSize, sizes, outPositions, false)
            else -> Placement.placeTight(totalSize, sizes, outPositions, false)
        }
    }

    /**
     * Composes an empty box whose background is the animated container colour drawn in shape, with
     * a BorderElement on top.
     */
    fun containerBox(enabled: Boolean, interactionSource: FocusSource, modifier: UiModifier, colors: FieldColors,
                     shape: OutlineShape, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-818661242)
        // Each compared value sets one of two bits in its three-bit slot: the higher bit when
        // composer.changed reports a change, the lower bit otherwise. The literal false takes the
        // second slot.
        val dirty = changed or (if (composer.changed(enabled)) 4 else 2) or (if (composer.changed(false)) 32 else 16) or
            (if (composer.changed(interactionSource)) 256 else 128) or (if (composer.changed(colors)) 16384 else 8192) or
            (if (composer.changed(shape)) 131072 else 65536)
        // The body runs when bit 0 is set, or when the masked bits differ from the pattern in
        // which every slot reads unchanged.
        if (composer.shouldExecute(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            composer.startDefaults()
            // When bit 0 of changed is set and defaults are still valid, the composer skips to the
            // end of the defaults group; no defaults are computed here in either case.
            if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd()
            }
            composer.endDefaults()
            // The interactionSource slot's bits are moved into the first slot for the callee; for
            // example, 256 shr 6 is 4.
            val focused = InteractionStates.collectIsFocused(interactionSource, composer, (dirty shr 6) and 0xe).getValue() as Boolean
            // Disabled takes precedence over focus, so a disabled field keeps
            // disabledContainerColor even while focused.
            val containerColor = ColorAnimations.animate(
                if (!enabled) colors.disabledContainerColor else if (focused) colors.focusedContainerColor else colors.unfocusedContainerColor,
                Helpers.animationSpec(4, composer), composer)
            // The animated state is wrapped in a supplier rather than having its value read here.
            val reference = StateValueReference(containerColor, ValueState::class.java, "value", "getValue()Ljava/lang/Object;", 0, 3)
            val supplier = ValueSupplier()
            supplier.source = reference
            val background = DrawBlock(6)
            background.shape = shape
            background.color = supplier
            val decorated = ModifierHelpers.withBackground(modifier, background)
            val border = BorderElement()
            border.enabled = enabled
            border.interactionSource = interactionSource
            border.colors = colors
            border.shape = shape
            // The border is 2.0 thick when focused and 1.0 otherwise.
            border.focusedThickness = 2.0f
            border.unfocusedThickness = 1.0f
            Boxes.emptyBox(decorated.then(border), composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        // A null scope means there is nothing to restart. Otherwise the restarter keeps every
        // argument.
        if (scope != null) {
            val restart = IndicatorRestarter(2)
            restart.owner = this
            restart.enabled = enabled
            restart.interactionSource = interactionSource
            restart.modifier = modifier
            restart.colors = colors
            restart.shape = shape
            scope.block = restart
        }
    }

    /**
     * Wraps TextFields.basicField. It computes dirty flags for its parameters, picks a default
     * padding and container when defaults apply, remembers the value as transformed text, and
     * forwards everything with the flag bits remapped.
     */
    fun textField(value: String, onValueChange: ValueCallback, enabled: Boolean, singleLine: Boolean,
                  transformation: FontWeightKind, interactionSource: FocusSource, label: ComposableSlot,
                  placeholder: ComposableSlot, trailing: ComposableSlot, shape: OutlineShape, colors: FieldColors,
                  contentPadding: ContentPadding, containerSlot: ComposableSlot, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1806980801)
        // A slot is compared only when the caller's changed leaves it zero. A non-zero slot
        // already carries the caller's verdict, so composer.changed is not called for it.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(value)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(onValueChange)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(enabled)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(singleLine)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changed(transformation)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(interactionSource)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            // These two slots compare the constants false and null, not parameters.
            dirty = dirty or (if (composer.changed(false)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.changedInstance(null)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.changedInstance(label)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composer.changedInstance(placeholder)) 536870912 else 268435456)
        }
        // The second mask covers trailing, three null constants, shape and colours, with fixed
        // bits ORed in.
        val dirty1 = 0x6000000 or (if (composer.changedInstance(trailing)) 4 else 2) or
            (if (composer.changedInstance(null)) 32 else 16) or (if (composer.changedInstance(null)) 256 else 128) or
            (if (composer.changedInstance(null)) 2048 else 1024) or (if (composer.changed(shape)) 16384 else 8192) or
            (if (!composer.changed(colors)) 65536 else 131072) or 0xc80000
        val padding: ContentPadding
        val container: ComposableSlot
        // The body runs when bit 0 is set or when either mask differs from its all-unchanged
        // pattern.
        if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378 || (dirty1 and 0x2492493) != 38347922)) {
            composer.startDefaults()
            val dirtyDefaults: Int
            // The caller's padding and container are kept only in this branch. Otherwise 16 on
            // every side and a remembered slot built from enabled, interactionSource, colours and
            // shape take their place.
            if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd()
                dirtyDefaults = dirty1 and 0x380000.inv()
                padding = contentPadding
                container = containerSlot
            } else {
                padding = ContentPadding(16.0f, 16.0f, 16.0f, 16.0f)
                dirtyDefaults = dirty1 and 0x380000.inv()
                val slot = ContainerSlot()
                slot.enabled = enabled
                slot.interactionSource = interactionSource
                slot.colors = colors
                slot.shape = shape
                container = Builders.rememberSlot(417908150, slot, composer)
            }
            composer.endDefaults()
            // The text is rebuilt when value's slot holds 4 or transformation's slot holds 16384,
            // meaning either was reported changed.
            val invalid = (if ((dirty and 0xe) == 4) 1 else 0) or (if ((dirty and 0xe000) != 16384) 0 else 1)
            var remembered = composer.rememberedValue()
            if (invalid != 0 || remembered === Remembered.EMPTY) {
                val text = AnnotatedText(value)
                // With the identity mapping, offsets in the displayed text equal offsets in value.
                remembered = TransformedValue(text, OffsetMappings.IDENTITY)
                composer.updateRememberedValue(remembered)
            }
            // This is the remembered copy of value, so it changes only when the check above
            // rebuilds it.
            val displayed = (remembered as TransformedValue).text.text
            val options = InputOptions()
            composer.startReplaceGroup(-1353189719)
            composer.endGroup(false)
            // The shifted copies move each slot to the position basicField expects. For example,
            // label's 67108864 shr 12 is 16384, which falls inside 0xe000.
            val shifted = dirty shr 12
            val shiftedDefaults = dirtyDefaults shl 18
            TextFields.basicField(displayed, onValueChange, options, null, label, placeholder, trailing, singleLine,
                enabled, interactionSource, padding, colors, container, composer,
                (dirty and 0x70) or (shifted and 0xe000) or (shifted and 0x70000) or (shiftedDefaults and 0x380000) or
                    (shiftedDefaults and 0x1c00000) or (shiftedDefaults and 0xe000000) or (shiftedDefaults and 0x70000000),
                ((dirty shr 9) and 0xe) or ((dirty shr 3) and 0x70) or (shifted and 0x380) or ((dirty shr 6) and 0x1c00) or
                    (dirtyDefaults and 0x70000) or 0x180000)
        } else {
            // On a skip, padding and container keep the caller's values so the restarter receives
            // them.
            composer.skipToGroupEnd()
            padding = contentPadding
            container = containerSlot
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restarter stores the padding and container actually used, together with the
            // original changed flags.
            val restart = FieldRestarter()
            restart.owner = this
            restart.value = value
            restart.onValueChange = onValueChange
            restart.enabled = enabled
            restart.singleLine = singleLine
            restart.transformation = transformation
            restart.interactionSource = interactionSource
            restart.label = label
            restart.placeholder = placeholder
            restart.trailing = trailing
            restart.shape = shape
            restart.colors = colors
            restart.padding = padding
            restart.container = container
            restart.changed = changed
            scope.block = restart
        }
    }

    /**
     * The same steps as DrawableImage.drawableImage, except that this object becomes the
     * restarter's owner.
     */
    fun drawableImage(drawable: Drawable, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(257732500)
        val dirty = changed or (if (composer.changedInstance(drawable)) 4 else 2)
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val sized = SizeModifiers.sized(EmptyModifier.INSTANCE, Dimensions.STANDARD)
            val drawableChanged = composer.changedInstance(drawable)
            var remembered = composer.rememberedValue()
            if (drawableChanged || remembered === Remembered.EMPTY) {
                val drawer = DrawableDrawer(26)
                remembered = drawer
                drawer.drawable = drawable
                composer.updateRememberedValue(remembered)
            }
            Boxes.emptyBox(ModifierHelpers.withDrawing(sized, remembered as DrawScopeBlock), composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            val restart = DrawableRestarter(26)
            restart.owner = this
            restart.drawable = drawable
            scope.block = restart
        }
    }

    /**
     * Kinds 1 and 11 return policy names, and kinds 23 and 24 return an empty string. Every other
     * kind falls back to the default class name and hash.
     */
    override fun toString(): String {
        return when (kind.toInt()) {
            1 -> "ReferentialEqualityPolicy"
            11 -> "StructuralEqualityPolicy"
            23 -> ""
            24 -> ""
            else -> super.toString()
        }
    }
}
