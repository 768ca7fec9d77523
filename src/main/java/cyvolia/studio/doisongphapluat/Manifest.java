/*
 * Exposes one permission name string as a constant on a nested permission class; neither class
 * holds state.
 */
package cyvolia.studio.doisongphapluat;

public final class Manifest
{

    public Manifest()
    {
    }

    public static final class permission
    {

        public static final String C2D_MESSAGE = "cyvolia.studio.baonguoilaodong.permission.C2D_MESSAGE";

        public permission()
        {
        }
    }

}
