// Stand-in for kotlin.jvm.internal.Ref.FloatRef (shrunk name z_2; Ref.FloatRef is final). Nothing is handed on.
package kotlin.jvm.internal;

public final class z_2 {
    public float a;
}
