package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.KShowActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** C3: a show's page from its link: the show's data, its about page (similar titles) and its episodes, from the server. */
public class ShowPageTest extends ShowsHost {

    @Test
    public void aShowLinkShowsTheShowItsAboutPageAndItsEpisodes() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "paula");
        KShowActivity page = openShow(101);
        assertEquals("Harbor Lights", ((TextView) page.findViewById(R.id.entityName)).getText().toString());

        List<RecyclerView> pages = new ArrayList<>();
        find(page.findViewById(R.id.pager), RecyclerView.class, pages);
        RecyclerView about = pages.get(0), episodes = pages.get(1);
        waitFor(() -> anyRowHas(about, "A lighthouse keeper's family untangles a decades-old shipwreck mystery.")
                && anyRowHas(about, "Northbound Nine"));
        waitFor(() -> anyRowHas(episodes, "First Light"));

        KShowActivity unknown = (KShowActivity) openLink("tvst://show/999"); // a link to a show the server lacks
        TextView error = unknown.findViewById(R.id.errorText);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.ShowErrorText), error.getText().toString());
    }
}
