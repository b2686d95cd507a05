/*
 * Keeps ten fixed profile colours, each with a 1-based index and a hex string. Also holds helpers
 * that pick one of the colours at random and that refill a PopupMenu from a list of strings.
 */
package com.lannovel.android.quikrservices.ul.ui.utils;

import android.support.v7.widget.PopupMenu;
import android.view.Menu;

import java.util.List;
import java.util.Random;

public class UiUtils
{
    public enum ProfileColor
    {
        COLOR1(1, "#AED581"), // light green
        COLOR2(2, "#F06292"), // light pink
        COLOR3(3, "#64B5F6"), // light blue
        COLOR4(4, "#BA68C8"), // light purple
        COLOR5(5, "#FFB74D"), // orange
        COLOR6(6, "#7986CB"), // indigo
        COLOR7(7, "#4DD0E1"), // teal
        COLOR8(8, "#E57373"), // red
        COLOR9(9, "#90A4AE"), // bluegrey
        COLOR10(10, "#4DB6AC"); //turquoise

        private int index;
        private String hexCode;

        ProfileColor(int index, String hexCode)
        {
            this.index = index;
            this.hexCode = hexCode;
        }

        public int getIndex()
        {
            return index;
        }

        public String getHexCode()
        {
            return hexCode;
        }
    }

    public static ProfileColor getRandomProfileColor()
    {
        Random r = new Random();
        int Low = 1;
        int High = 10;
        // nextInt(10) gives 0 to 9, and adding 1 gives 1 to 10, which matches the indexes of
        // COLOR1 to COLOR10; the COLOR1 fallback after the loop is reached only if no index
        // matches.
        int random = r.nextInt(High - Low + 1) + Low;
        for (ProfileColor color : ProfileColor.values())
        {
            if (random == color.getIndex())
            {
                return color;
            }
        }
        return ProfileColor.COLOR1;
    }

    public static void createPopupMenu(PopupMenu popupMenu, List<String> dataList)
    {
        if (popupMenu != null)
        {
            Menu menu = popupMenu.getMenu();
            // Clearing first makes repeated calls replace the items rather than add to them. Each
            // item's id is its index in dataList, so a clicked item's getItemId() points back into
            // the list. dataList must not be null when popupMenu is non-null.
            menu.clear();
            for (int i = 0; i < dataList.size(); i++)
            {
                menu.add(Menu.NONE, i, Menu.NONE, dataList.get(i));
            }
        }

    }
}
