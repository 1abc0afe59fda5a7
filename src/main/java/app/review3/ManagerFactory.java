/*
 * Single-method factory that builds a ReviewLauncher bound to an AppCompatActivity.
 */
package app.review3;

import androidx.appcompat.app.AppCompatActivity;

public interface ManagerFactory {
    ReviewLauncher create(AppCompatActivity sessionParams);
}
