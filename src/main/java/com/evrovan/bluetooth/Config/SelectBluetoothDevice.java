/*
 * Lets the user pick one of the adapter's paired Bluetooth devices from a single-choice dialog,
 * and stores the chosen device's address in private shared preferences. setList reads the saved
 * address and fills two parallel lists from the bonded set. It marks the saved device's position
 * as preselected and then opens the dialog. A click looks up the address at the same index and
 * saves it. The static getter and setter share one preferences file and key, so other classes can
 * read the choice without an instance.
 */
package com.evrovan.bluetooth.Config;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evrovan.bluetooth.output.Layout.ui.dialog.BaseDialog;
import com.evrovan.bluetooth.reflect.GetResources;

import java.util.ArrayList;
import java.util.Set;

public class SelectBluetoothDevice
{
	private static final String TAG = SelectBluetoothDevice.class.getSimpleName();
	/**
	 * Display labels in the form "name\naddress"; index i here matches index i in SaveDeviceID,
	 * and the click handler relies on that.
	 */
	ArrayList<CharSequence> ShowDevice = new ArrayList<CharSequence>();
	ArrayList<CharSequence> SaveDeviceID = new ArrayList<CharSequence>();
	/**
	 * Position of the saved device in the lists; -1 leaves no row checked in the single-choice
	 * dialog.
	 */
	private int SaveID = -1 ;
	private Context myContext = null;
	public SelectBluetoothDevice(Context context)
	{
		myContext = context;
	}
	
	/**
	 * Builds the dialog from lists already filled by setList, so it must run after them.
	 */
	private void Select()
	{
		BaseDialog myTypeDialog = new BaseDialog(myContext)
		{

			@Override
			protected void SetBulider(AlertDialog.Builder myBuilder)
			{
				// setSingleChoiceItems takes an array, so the list is copied into one here.
				CharSequence []item = new CharSequence[ShowDevice.size()];
				for (int i = 0; i<ShowDevice.size(); i++)
				{
					item[i] = ShowDevice.get(i);
				}
				myBuilder.setTitle(GetResources.GetString(myContext, "gs_bluetooth_list"));
				myBuilder.setSingleChoiceItems(item, SaveID, new DialogInterface.OnClickListener()
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// which is the clicked row, so it indexes the address list that runs
						// parallel to the labels.
						String myDevice = SaveDeviceID.get(which).toString();
						SetBluetoothDevice(myContext, myDevice);
						// The choice is saved as soon as a row is clicked; cancel only closes the
						// dialog.
						dialog.cancel();
					}
				});
			}
			
		}; 
	
		myTypeDialog.Show();


	}
	private final static String Bluetooth = "BluetoothDevice";
	
	/**
	 * The key is the file name plus "BluetoothDevice"; commit writes the value synchronously.
	 */
	public final static void SetBluetoothDevice(Context context, String pDevice) {
		 SharedPreferences gSettings = context.getSharedPreferences("SelectBluetoothDevice", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = gSettings.edit();
		 editor.putString("SelectBluetoothDevice" + Bluetooth, pDevice);
		 editor.commit();
	}
	
	public final static String getBluetoothDevice(Context context) {
		SharedPreferences gSettings = context.getSharedPreferences("SelectBluetoothDevice", Context.MODE_PRIVATE);
		// Returns "" when nothing has been saved yet, and ATService treats that as no selection.
		return gSettings.getString("SelectBluetoothDevice"+Bluetooth, "");
	}
	
	public void setList()
	{
		String selectsave = getBluetoothDevice(myContext);

		BluetoothAdapter myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter the method returns and no dialog is shown.
		if (myBluetoothAdapter == null)
		{
			return;
		}

		Set<BluetoothDevice> pairedDevices = myBluetoothAdapter.getBondedDevices();
		int cout = 0 ;
		if (pairedDevices.size() > 0)
		{
			// Loop through paired devices
			for (BluetoothDevice device : pairedDevices)
			{
				// Add the name and address to show in the selection list
				ShowDevice.add(device.getName()+ "\n" + device.getAddress());
				SaveDeviceID.add(device.getAddress());
				// Example: if the saved address belongs to the third bonded device, cout is 2
				// there, so SaveID becomes 2 and that row appears checked.
				if (device.getAddress().toString().equals(selectsave))
				{
					SaveID = cout;
				}
				cout++;
			}
		}

		// The dialog still opens when nothing is paired, just with an empty list.
		Select();
	}

	
	
}
