package tech.eltavel.mart.android.app.common.MVC.Model.Location;

/**
 * A location entry of the manual location screen. The screen only declares a list of it, so the
 * class has no members.
 */
public class Location {
}
