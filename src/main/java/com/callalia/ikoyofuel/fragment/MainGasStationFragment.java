/*
 * Shows filling stations on a map around the point where the camera comes to rest, with location
 * tracking, zoom and recenter buttons, two station-type tabs and a keyword search. onCreateView
 * finds the views, then initValues sets up the map and turns on location, and bindListeners
 * registers this fragment for map, button and editor events. Location fixes store the position and
 * steer the camera until the camera first settles. Each settle on new coordinates calls
 * loadStations, which fetches stations on a worker thread and posts message 151 to handler. On
 * code 100, addMarkers replaces the markers and records each station under a "lat&lng" key, which
 * onMarkerClick uses to open a popup. The fragment lifecycle methods are forwarded to the map
 * view.
 */
package com.callalia.ikoyofuel.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.fill.FillAddActivity;
import com.callalia.ikoyofuel.activity.fill.FillStationListActivity;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.popup.FillingStationPopup;
import com.callalia.ikoyofuel.model.fill.FillingStationListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainGasStationFragment extends Fragment implements AMap.OnMyLocationChangeListener, View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
   /**
    * The map view needs every lifecycle call forwarded to it, including onCreate with the saved
    * state.
    */
   private TextureMapView mapView;
   private AMap aMap;
   private ImageView listButton;
   private ImageView addButton;
   private ImageView recenterButton, zoomInButton, zoomOutButton;
   /**
    * This stays true until the first camera settle. While it is true, location fixes move the
    * camera, and that first settle loads stations even on the stored position.
    */
   private boolean initialFix = true;
   /**
    * The zoom buttons keep this between 3 and 19. Since onCameraChange is empty, pinch zooming
    * does not update it, so each button press steps from the last value set by a button.
    */
   private float zoomLevel = 13.0f;

   /**
    * These hold the last camera target or location fix as text. loadStations does nothing until
    * latText is set, and it sends lngText before latText.
    */
   private String latText;
   private String lngText;

   // Keyword = search keyword
   private String keyword = "";
   private EditText searchEdit;

   private TextView typeOneTab;
   private TextView typeTwoTab;

   /**
    * The tabs set this to "1" or "2". It chooses both the request type and the marker icons, and
    * starts as "2".
    */
   private String stationType = "2";

   /**
    * The worker thread writes this list and addMarkers reads it on the handler's thread. It is
    * replaced only when the response code is 100.
    */
   private List<FillingStationListModel> stations;

   // These variables hold current user's location lat&lng
   private double currentLat = 0.0;
   private double currentLng = 0.0;

   /**
    * These are the markers from the latest batch, removed from the map before a new batch is
    * drawn.
    */
   private List<Marker> markers = new ArrayList<>();
   /**
    * Keys are built from the parsed coordinates, in the same form that onMarkerClick rebuilds from
    * a marker's position. Entries are only ever added: stations sharing coordinates overwrite each
    * other, and stations from earlier loads remain.
    */
   private Map<String, FillingStationListModel> markerStations = new HashMap<>();

   private List<TextView> tabViews = new ArrayList<>();


   /**
    * A no-argument Handler binds to the looper of the thread that creates the fragment, which lets
    * marker drawing and toasts run there after the worker thread posts.
    */
   private Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         // The loading dialog shown by loadStations closes for every result.
         MessageHelper.getInstance().dismissDialog();
         switch (msg.what) {
            case 151:
               switch (msg.arg1) {
                  // The arg1 value is the response code: 100 draws markers, -1 shows a fixed
                  // toast, and any other code shows the server's "msg" text carried in obj.
                  case 100:
                     addMarkers();
                     break;
                  case -1:
                     MessageHelper.getInstance().showToastById(getActivity(), 2131755855);
                     break;
                  default:
                     MessageHelper.getInstance().showToast(getActivity(), msg.obj.toString());
               }
               break;
         }
      }
   };

   /**
    * Initialise this fragment values.
    */
   private void initValues() {

      tabViews.add(typeTwoTab);
      tabViews.add(typeOneTab);
      // An existing map is reused if aMap is already set.
      if (null == aMap) {
         aMap = mapView.getMap();
      }
      aMap.getUiSettings().setTiltGesturesEnabled(false);
      aMap.getUiSettings().setZoomControlsEnabled(false);

      MyLocationStyle myLocationStyle;
      myLocationStyle = new MyLocationStyle();
      myLocationStyle.radiusFillColor(ContextCompat.getColor(getActivity(), 2131099745));
      myLocationStyle.myLocationType(5);
      myLocationStyle.interval(10000);
      aMap.setMyLocationStyle(myLocationStyle);

      aMap.getUiSettings().setMyLocationButtonEnabled(false);
      // The map starts at zoomLevel, so the zoom buttons begin in step with the camera.
      aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
      aMap.getUiSettings().setRotateGesturesEnabled(false);
      aMap.setMyLocationEnabled(true);

   }

   private void loadStations() {
      // Nothing loads before a location fix or a camera settle has stored a position.
      if (TextUtils.isEmpty(latText)) return;
      MessageHelper.getInstance().showDialogById(getActivity(), 2131755599);
      new Thread(new Runnable() {
         @Override
         public void run() {
            // The keyword field is also set by the search box, so later map loads are filtered by
            // the last searched text. Only the first page is requested.
            String data = ApiRequests.getFillingStationList(stationType, "4", lngText, latText, 1, keyword);
            int code = JsonUtils.getCode(data);
            if (code == 100) {
               // On any other code, the previous stations are kept.
               stations = JsonParseUtils.parseResultList("code", "result", FillingStationListModel.class, data, true);
            }

            Message message = new Message();
            message.what = 151;
            message.arg1 = code;
            // obj stays null for code -1, and the handler uses a fixed toast in that case.
            if (code != -1) {
               message.obj = JsonUtils.getJsonString(data, "msg");
            }
            handler.sendMessage(message);
         }
      }).start();
   }

   private void bindListeners() {
      aMap.setOnMyLocationChangeListener(this);

      recenterButton.setOnClickListener(this);
      zoomInButton.setOnClickListener(this);
      zoomOutButton.setOnClickListener(this);
      aMap.setOnCameraChangeListener(this);

      searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if (i == EditorInfo.IME_ACTION_SEARCH) {      //判断是否是搜索键
               // The text is kept in keyword, so it also filters every later map load, not just
               // the list screen opened here.
               keyword = searchEdit.getText().toString();
               if (!TextUtils.isEmpty(keyword)) {
                  Intent intent = new Intent(getContext(), FillStationListActivity.class);
                  intent.putExtra("keyWord", keyword);
                  intent.putExtra("from", 1);
                  startActivity(intent);
               } else {
                  MessageHelper.getInstance().showToastById(getContext(), 2131756022);
               }

            }
            // Returning false leaves the editor's own handling of the action in place.
            return false;
         }
      });

      typeOneTab.setOnClickListener(this);
      typeTwoTab.setOnClickListener(this);
      listButton.setOnClickListener(this);
      addButton.setOnClickListener(this);

      aMap.setOnMarkerClickListener(this);

   }

   private void addMarkers() {
      // A local copy keeps the loop on one list even if a later load replaces this.stations.
      final List<FillingStationListModel> stations = this.stations;
      // A null or empty result leaves the old markers on the map.
      if (stations != null && stations.size() > 0) {
         for (Marker oneMarker : markers) {
            oneMarker.remove();
         }
         for (int i = 0; i < stations.size(); i++) {

            FillingStationListModel tempModel = stations.get(i);

            // Coordinates that cannot be parsed fall back to 0.0, which puts the marker at 0,0.
            double lat = NumberUtils.parseDouble(tempModel.getLat(), 0.00);
            double lng = NumberUtils.parseDouble(tempModel.getLng(), 0.00);

            // For example, lat 6.45 and lng 3.39 give the key "6.45&3.39".
            String tag = "" + lat + "&" + lng;
            markerStations.put(tag, tempModel);

            LatLng point = new LatLng(lat, lng);
            int drawable = 0;
            // The icon depends on both the station type and whether is_authentication is "1".
            if ("2".equals(stationType)) {
               drawable = "1".equals(tempModel.getIs_authentication()) ? 2131231036 : 2131231035;
            } else {
               drawable = "1".equals(tempModel.getIs_authentication()) ? 2131231045 : 2131231044;
            }
            BitmapDescriptor bitmapDescriptor =
                    BitmapDescriptorFactory.fromResource(drawable);
            MarkerOptions markerOptions = new MarkerOptions();
            // A non-empty title is what lets onMarkerClick accept the marker; markers with no
            // title are ignored there.
            markerOptions.title("station");
            markerOptions.position(point);
            markerOptions.draggable(false);
            markerOptions.icon(bitmapDescriptor);
            markerOptions.setFlat(true);
            markers.add(aMap.addMarker(markerOptions));
         }
      }
   }

   @Override
   public void onCameraChange(CameraPosition cameraPosition) {

   }

   @Override
   public void onCameraChangeFinish(CameraPosition cameraPosition) {

      Log.i("GasMap", "lat--" + currentLat + "=location=" +cameraPosition.target.latitude+ "==" +currentLng + "=location=" + cameraPosition.target.longitude);

      // After the first settle, if the camera settles on the same coordinates already stored,
      // nothing reloads. Because location fixes write the same fields, settling exactly on a later
      // fix does not reload.
      if(!initialFix && TextUtils.equals(latText, cameraPosition.target.latitude + "")&&TextUtils.equals(lngText, cameraPosition.target.longitude+"")){
         return;
      }else{
         // The new target is stored before loading so that loadStations requests stations around
         // it.
         latText = cameraPosition.target.latitude+ "";
         lngText = cameraPosition.target.longitude + "";
         // Every settle that gets here loads, including the first one.
         loadStations();
         // From here on, location fixes only update the stored position and no longer move the
         // camera.
         initialFix = false;
      }

   }

   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.recenter_button:
            // This recenters on the last fix at zoom 13 with no tilt or bearing, but leaves
            // zoomLevel unchanged. Before any fix arrives, it moves to 0,0.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(currentLat, currentLng), 13f, 0, 0));
            aMap.animateCamera(cameraUpdate);
            break;
         case R.id.msg_button:
            startActivity(new Intent(getContext(), FillStationListActivity.class));
            break;
         case R.id.add_button:
            if (UserPrefs.isLoggedIn(getContext())) {
               startActivity(new Intent(getContext(), FillAddActivity.class));
            } else {
               startActivity(new Intent(getContext(), UserLoginActivity.class));
            }

            break;
         case R.id.tv_type_one:
            // Switching tabs reloads at the stored position with the new type, and does nothing if
            // no position has been stored yet.
            stationType = "1";
            loadStations();
            break;
         case R.id.tv_type_two:
            stationType = "2";
            loadStations();
            break;
         case R.id.zoom_in_button:
            // At 19 the level stays the same, but the camera is still animated to it.
            if (zoomLevel < 19) zoomLevel += 1;
            aMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
            break;
         case R.id.zoom_out_button:

            if (zoomLevel > 3) zoomLevel -= 1;
            aMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
            break;
      }
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(2131493034, null);
      mapView = ViewFinder.findView(view, R.id.gasMapView);
      recenterButton = ViewFinder.findView(view, R.id.recenter_button);
      zoomInButton = ViewFinder.findView(view, R.id.zoom_in_button);
      zoomOutButton = ViewFinder.findView(view, R.id.zoom_out_button);
      searchEdit = ViewFinder.findView(view, R.id.search_edit);
      typeOneTab = ViewFinder.findView(view, R.id.tv_type_one);
      typeTwoTab = ViewFinder.findView(view, R.id.tv_type_two);
      listButton = ViewFinder.findView(view, R.id.msg_button);
      addButton = ViewFinder.findView(view, R.id.add_button);
      mapView.onCreate(savedInstanceState);// 此方法必须调用
      // initValues needs the map view created first, and bindListeners needs the aMap that
      // initValues fills in.
      initValues();
      bindListeners();

      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The map view is destroyed with the fragment itself, not when the view is torn down.
      mapView.onDestroy();
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // Hiding or showing a fragment through a transaction does not call onPause or onResume, so
      // the map view is paused and resumed here.
      if (hidden) {
         mapView.onPause();
      } else {
         mapView.onResume();
      }
   }

   @Override
   public boolean onMarkerClick(Marker marker) {
      // Returning true consumes the click, so the map's default marker handling never runs.
      if (marker == null || TextUtils.isEmpty(marker.getTitle())) return true;
      LatLng position = marker.getPosition();
      String tag = position.latitude + "&" + position.longitude;
      // The station is found by rebuilding the key from the marker's position. If nothing matches,
      // null is passed to the popup.
      FillingStationListModel tempStation = markerStations.get(tag);
      FillingStationPopup stationPopup = new FillingStationPopup(getActivity());
      // The popup receives the last stored fix along with the station.
      stationPopup.bindStation(getActivity(), tempStation, currentLat, currentLng);
      stationPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
      return true;
   }

   @Override
   public void onMyLocationChange(Location location) {
      if (null != location) {
         latText = location.getLatitude()+ "";
         lngText = location.getLongitude()+ "";
         currentLat = location.getLatitude();
         currentLng = location.getLongitude();
         // The camera follows fixes only until the first settle clears initialFix.
         if (initialFix) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(currentLat, currentLng), 13f, 0, 0));
            aMap.animateCamera(cameraUpdate);
         }
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      mapView.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      mapView.onResume();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // The map state is saved into the same bundle that onCreateView later passes to
      // mapView.onCreate.
      mapView.onSaveInstanceState(outState);
   }

}
