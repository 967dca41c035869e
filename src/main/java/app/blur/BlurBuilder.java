package app.blur;

public interface BlurBuilder {

    /**
     * Every setter returns the builder so configuration calls can be chained.
     */
    BlurBuilder setBlurAutoUpdate(boolean enabled);

    /** Supply the blur algorithm to use. */
    BlurBuilder setBlurAlgorithm(BlurEffect blurEffect);

    /**
     * A flag indicating whether the blurred view keeps its position inside the root view.
     *
     * @param hasFixedTransformationMatrix when {@code true} the offset into the root is applied
     *                                     once, when the size changes, instead of on every frame.
     */
    BlurBuilder setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix);

    /**
     * Set the radius of the blur.
     */
    BlurBuilder setRadius(float radius);

}
