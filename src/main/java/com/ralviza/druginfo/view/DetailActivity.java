/*
 * Shows one drug's stored record, looked up by the "drug_id" string extra, as a column of
 * collapsible sections, and lets the user toggle its favorite flag, share it or copy it. onCreate
 * checks the extras and the id, then reads the Drug through dbHandler.drugD.queryForId, and
 * finishes with a toast whenever a step yields nothing. Views are bound only after drug is known
 * to be non-null. Each of the twelve header layouts flips its body text between VISIBLE and GONE
 * and swaps its arrow icon. A banner ad always loads, while an interstitial is requested only when
 * AdHelperFull.isShow allows it and is shown as soon as it loads.
 */
package com.ralviza.druginfo.view;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralviza.druginfo.R;
import com.ralviza.druginfo.component.Utils;
import com.ralviza.druginfo.data.AdHelperFull;
import com.ralviza.druginfo.data.DBHandler;
import com.ralviza.druginfo.entity.Drug;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.SQLException;

public class DetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * The three groups line up by suffix: each rl_ header toggles the txt_ body of the same name
     * and swaps the img_ arrow next to it.
     */
    TextView txt_title, txt_des, txt_indication, txt_brands, txt_dosages, txt_prices,
        txt_pharmacology, txt_categories, txt_synonims, txt_mecanismofaction, txt_interaction,
        txt_metabolism, txt_absorbtion;
    ImageView img_des, img_indication, img_brands, img_dosages, img_prices,
        img_pharmacology, img_categories, img_synonims, img_mecanismofaction,
        img_interaction, img_metabolism, img_absorbtion;

    RelativeLayout rl_des, rl_indication, rl_brands, rl_dosages,
        rl_prices, rl_pharmacology, rl_categories, rl_synonims,
        rl_mecanismofaction, rl_interaction, rl_metabolism, rl_absorbtion;

    /**
     * Set once in onCreate; the menu handlers read and update this same instance.
     */
    public Drug drug;

    /**
     * Its drugD member serves both the initial lookup and the save after a favorite toggle.
     */
    DBHandler dbHandler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Without extras no id can be read, so the screen finishes and returns before any view is
        // bound.
        if (getIntent().getExtras() == null) {
            Toast.makeText(getBaseContext(), "cant access drug data.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The toolbar navigation only closes the screen; favorite changes have already been
        // written when they were toggled.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A new DBHandler is built each time the screen is created.
        dbHandler = new DBHandler(getBaseContext());

        String id = getIntent().getStringExtra("drug_id");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if(TextUtils.isEmpty(id)){
            Toast.makeText(getBaseContext(), "cant access drug data.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // A SQLException is only printed; drug then stays null and the check below closes the
        // screen.
        try {
            drug = dbHandler.drugD.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Also covers a lookup that ran but found no row for this id.
        if(drug == null){
            Toast.makeText(getBaseContext(), "cant access drug data.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // These lookups run only after every early return has been passed, so a closed screen
        // never reaches them.
        txt_title = (TextView)findViewById(R.id.txt_title);
        txt_des = (TextView)findViewById(R.id.txt_des);
        txt_indication = (TextView)findViewById(R.id.txt_indication);
        txt_brands = (TextView)findViewById(R.id.txt_brands);
        txt_dosages = (TextView)findViewById(R.id.txt_dosages);
        txt_prices = (TextView)findViewById(R.id.txt_prices);
        txt_pharmacology = (TextView)findViewById(R.id.txt_pharmacology);
        txt_categories = (TextView)findViewById(R.id.txt_categories);
        txt_synonims = (TextView)findViewById(R.id.txt_synonims);
        txt_mecanismofaction = (TextView)findViewById(R.id.txt_mecanismofaction);
        txt_interaction = (TextView)findViewById(R.id.txt_interaction);
        txt_metabolism = (TextView)findViewById(R.id.txt_metabolism);
        txt_absorbtion = (TextView)findViewById(R.id.txt_absorbtion);

        img_des = (ImageView) findViewById(R.id.img_des);
        img_indication = (ImageView) findViewById(R.id.img_indication);
        img_brands = (ImageView) findViewById(R.id.img_brands);
        img_dosages = (ImageView) findViewById(R.id.img_dosages);
        img_prices = (ImageView) findViewById(R.id.img_prices);
        img_pharmacology = (ImageView) findViewById(R.id.img_pharmacology);
        img_categories = (ImageView) findViewById(R.id.img_categories);
        img_synonims = (ImageView) findViewById(R.id.img_synonims);
        img_mecanismofaction = (ImageView) findViewById(R.id.img_mecanismofaction);
        img_interaction = (ImageView) findViewById(R.id.img_interaction);
        img_metabolism = (ImageView) findViewById(R.id.img_metabolism);
        img_absorbtion = (ImageView) findViewById(R.id.img_absorbtion);

        rl_des = (RelativeLayout) findViewById(R.id.rl_des);
        rl_indication = (RelativeLayout) findViewById(R.id.rl_indication);
        // Two layout ids differ from their field names: rl_brand for rl_brands and rl_category for
        // rl_categories.
        rl_brands = (RelativeLayout) findViewById(R.id.rl_brand);
        rl_dosages = (RelativeLayout) findViewById(R.id.rl_dosages);
        rl_prices = (RelativeLayout) findViewById(R.id.rl_prices);
        rl_pharmacology = (RelativeLayout) findViewById(R.id.rl_pharmacology);
        rl_categories = (RelativeLayout) findViewById(R.id.rl_category);
        rl_synonims = (RelativeLayout) findViewById(R.id.rl_synonims);
        rl_mecanismofaction = (RelativeLayout) findViewById(R.id.rl_mecanismofaction);
        rl_interaction = (RelativeLayout) findViewById(R.id.rl_interaction);
        rl_metabolism = (RelativeLayout) findViewById(R.id.rl_metabolism);
        rl_absorbtion = (RelativeLayout) findViewById(R.id.rl_absorbtion);

        txt_title.setText(drug.getName());
        // Description and indication are parsed as HTML; metabolism and absorption are set as
        // given, and the other fields pass through formatHashTag.
        txt_des.setText(Html.fromHtml(drug.getDescription()));
        txt_indication.setText(Html.fromHtml(drug.getIndication()));
        txt_brands.setText(formatHashTag(drug.getBrand()));
        txt_dosages.setText(formatHashTag(drug.getDosages()));
        txt_prices.setText(formatHashTag(drug.getPrice()));
        txt_pharmacology.setText(formatHashTag(drug.getPharmacodynamics()));
        txt_categories.setText(formatHashTag(drug.getCategory()));
        txt_synonims.setText(formatHashTag(drug.getSynonim()));
        txt_mecanismofaction.setText(formatHashTag(drug.getMechanismaction()));
        txt_interaction.setText(formatHashTag(drug.getDruginteraction()));
        // Because formatHashTag returns its input unchanged, skipping it here shows the same text
        // it would have produced.
        txt_metabolism.setText(drug.getMetabolism());
        txt_absorbtion.setText(drug.getAbsorption());

        // Each listener reads the current visibility instead of keeping its own flag, so it
        // follows whatever state the layout starts in: VISIBLE becomes GONE with a down arrow, and
        // anything else, INVISIBLE included, becomes VISIBLE with an up arrow.
        rl_des.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_des.getVisibility() == View.VISIBLE){
                    txt_des.setVisibility(View.GONE);
                    img_des.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_des.setVisibility(View.VISIBLE);
                    img_des.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        // The indication section and those below repeat this toggle, each bound to its own txt_
        // and img_ pair, so opening one never changes another.
        rl_indication.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_indication.getVisibility() == View.VISIBLE){
                    txt_indication.setVisibility(View.GONE);
                    img_indication.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_indication.setVisibility(View.VISIBLE);
                    img_indication.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        rl_brands.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_brands.getVisibility() == View.VISIBLE){
                    txt_brands.setVisibility(View.GONE);
                    img_brands.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_brands.setVisibility(View.VISIBLE);
                    img_brands.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        rl_dosages.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_dosages.getVisibility() == View.VISIBLE){
                    txt_dosages.setVisibility(View.GONE);
                    img_dosages.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_dosages.setVisibility(View.VISIBLE);
                    img_dosages.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        rl_prices.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_prices.getVisibility() == View.VISIBLE){
                    txt_prices.setVisibility(View.GONE);
                    img_prices.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_prices.setVisibility(View.VISIBLE);
                    img_prices.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        rl_pharmacology.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_pharmacology.getVisibility() == View.VISIBLE){
                    txt_pharmacology.setVisibility(View.GONE);
                    img_pharmacology.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_pharmacology.setVisibility(View.VISIBLE);
                    img_pharmacology.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        rl_categories.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_categories.getVisibility() == View.VISIBLE){
                    txt_categories.setVisibility(View.GONE);
                    img_categories.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_categories.setVisibility(View.VISIBLE);
                    img_categories.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        rl_synonims.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_synonims.getVisibility() == View.VISIBLE){
                    txt_synonims.setVisibility(View.GONE);
                    img_synonims.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_synonims.setVisibility(View.VISIBLE);
                    img_synonims.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        rl_mecanismofaction.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_mecanismofaction.getVisibility() == View.VISIBLE){
                    txt_mecanismofaction.setVisibility(View.GONE);
                    img_mecanismofaction.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_mecanismofaction.setVisibility(View.VISIBLE);
                    img_mecanismofaction.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        rl_interaction.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_interaction.getVisibility() == View.VISIBLE){
                    txt_interaction.setVisibility(View.GONE);
                    img_interaction.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_interaction.setVisibility(View.VISIBLE);
                    img_interaction.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        // Metabolism and absorption collapse the same way, though their text is not HTML-parsed.
        rl_metabolism.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_metabolism.getVisibility() == View.VISIBLE){
                    txt_metabolism.setVisibility(View.GONE);
                    img_metabolism.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_metabolism.setVisibility(View.VISIBLE);
                    img_metabolism.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        rl_absorbtion.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(txt_absorbtion.getVisibility() == View.VISIBLE){
                    txt_absorbtion.setVisibility(View.GONE);
                    img_absorbtion.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    txt_absorbtion.setVisibility(View.VISIBLE);
                    img_absorbtion.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });

        // The same request object feeds both the banner and the interstitial; addTestDevice makes
        // the listed device receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        AdView adView = (AdView)findViewById(R.id.ad);
        adView.loadAd(adRequest);

        // The interstitial object is created on every open, but it loads only when
        // AdHelperFull.isShow returns true.
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.intersialID));

        if(AdHelperFull.isShow(this)){
            interstitial.loadAd(adRequest);
            // Once the load finishes, onAdLoaded shows the ad straight away, without waiting for
            // any user action.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitial.show();
                    super.onAdLoaded();
                }
            });
        }

    }

    /**
     * Returns its argument unchanged, so the sections routed through it show the stored string as
     * is.
     */
    private String formatHashTag(String string){
        return string;
    }


    /**
     * Picks one of two menu resources by the current favorite flag; invalidateOptionsMenu after a
     * toggle makes this run again, so the menu follows the new state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(drug.getFavorite())
            getMenuInflater().inflate(R.menu.menu_detail_favorite, menu);
        else
            getMenuInflater().inflate(R.menu.menu_detail_unfavorite, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_favorite:
                // The flag is flipped in memory and the toast is shown before update runs, and a
                // SQLException from update is only printed.
                if(drug.getFavorite()){
                    drug.setFavorite(false);
                    Toast.makeText(getBaseContext(), "success remove from favorite", Toast.LENGTH_LONG).show();
                }else {
                    drug.setFavorite(true);
                    Toast.makeText(getBaseContext(), "success added to favorite", Toast.LENGTH_LONG).show();
                }

                try {
                    dbHandler.drugD.update(drug);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // Rebuilds the menu so onCreateOptionsMenu inflates the resource that fits the new
                // flag.
                invalidateOptionsMenu();
                break;
            case R.id.action_share:
                // Joins all thirteen fields into headed blocks separated by blank lines, e.g.
                // "Name:X\n\nDescription:\n..."; the values are concatenated raw, so HTML in
                // description or indication stays as markup and a null field reads "null".
                String shareText = "Name:"+drug.getName()+"\n\nDescription:\n"+drug.getDescription()+"\n\nIndication:\n"+drug.getIndication()+
                        "\n\nBrands:\n"+drug.getBrand()+"\n\nDosages:\n"+drug.getDosages()+"\n\nPrices:\n"+drug.getPrice()+
                        "\n\nPharmacology:\n"+drug.getPharmacodynamics()+"\n\nCategory:\n"+drug.getCategory()+"\n\nSynonims:\n"+drug.getSynonim()+
                        "\n\nMecanims Of Action:\n"+drug.getMechanismaction()+"\n\nInteraction:\n"+drug.getDruginteraction()+
                        "\n\nMetabolism:\n"+drug.getMetabolism()+"\n\nAbsorbtion:\n"+drug.getAbsorption();
                Utils.shareIntent(this, shareText);
                break;
            case R.id.action_copy:
                // Builds the same text as the share case and passes it to Utils.copyToClipboard.
                String copyText = "Name:"+drug.getName()+"\n\nDescription:\n"+drug.getDescription()+"\n\nIndication:\n"+drug.getIndication()+
                        "\n\nBrands:\n"+drug.getBrand()+"\n\nDosages:\n"+drug.getDosages()+"\n\nPrices:\n"+drug.getPrice()+
                        "\n\nPharmacology:\n"+drug.getPharmacodynamics()+"\n\nCategory:\n"+drug.getCategory()+"\n\nSynonims:\n"+drug.getSynonim()+
                        "\n\nMecanims Of Action:\n"+drug.getMechanismaction()+"\n\nInteraction:\n"+drug.getDruginteraction()+
                        "\n\nMetabolism:\n"+drug.getMetabolism()+"\n\nAbsorbtion:\n"+drug.getAbsorption();
                Utils.copyToClipboard(getBaseContext(), copyText);
                Toast.makeText(getBaseContext(), "copied to clipboard", Toast.LENGTH_LONG).show();
                break;
        }

        // Every item, handled here or not, still reaches the superclass call, and its result is
        // what the method returns.
        return super.onOptionsItemSelected(item);
    }
}
