/*
 * Holds the name of the folder where edited pictures are kept and listed.
 */
package vision.beautycameraplus.beautyplus_parser;

public class Globals {
    public static String Edit_Folder_name = "Beauty Camera Plus";
}
