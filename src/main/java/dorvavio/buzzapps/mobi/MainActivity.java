/*
 * Makes the browse screen available under this package without changing it.
 */
package dorvavio.buzzapps.mobi;

import com.melvofen.ui.main.MainBrowseActivity;

public class MainActivity extends MainBrowseActivity {

}
