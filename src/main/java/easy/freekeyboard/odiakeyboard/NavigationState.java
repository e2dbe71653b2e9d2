package easy.freekeyboard.odiakeyboard;

public class NavigationState {
    // The drawer position of the section on screen. 0 is home.
    public static int selectedPosition = 0;
}
