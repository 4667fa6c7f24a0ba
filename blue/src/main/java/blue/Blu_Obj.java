/*
 * Drives a serial-attached device through a one-letter command protocol. Each pin call writes a
 * command letter, a port letter and a pin digit, then reads a fixed number of reply bytes through
 * blue_ReadData and keeps the fourth byte as the status. The constructor opens the port and
 * streams that every other method shares, so it must succeed first; if it fails, later calls hit
 * the caught exception and return 0 or -1. blue_SetAuth fills the buffer that blue_Auth sends,
 * blue_NotifyChanges polls for pushed values into c and d, and blue_disconnect ends the session.
 */
package blue;

import java.io.InputStream;
import java.io.OutputStream;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

public class Blu_Obj {
	CommPortIdentifier	portId1;
    SerialPort			serialPort1;

    InputStream			inputStream;
    OutputStream		outputStream;

    /**
     * Five characters written by blue_SetAuth and sent as-is by blue_Auth.
     */
    char auth[];
    /**
     * Two-character values from the 'c' and 'd' blocks of the last blue_NotifyChanges reply, reset
     * to "00" when a block is absent.
     */
    public char c[], d[];

    public static int unsignedByteToInt(byte b) {
        // Masking drops sign extension, so byte -1 gives 255 rather than -1.
        return b & 0xff;
    }

	public Blu_Obj() { // Portlar acilir ve baglantii saglanir
		try {
			c = new char[2];
			d = new char[2];
			c[0] = c[1] = '0';
			d[0] = d[1] = '0';
			
			auth = new char[5];
            portId1 = CommPortIdentifier.getPortIdentifier("COM7");
            // The open call waits up to 2000 ms for the port and registers the name ComControl as
            // owner.
            serialPort1 = (SerialPort)portId1.open("ComControl", 2000);

            inputStream = serialPort1.getInputStream();
            outputStream = serialPort1.getOutputStream();
            // The link runs at 9600 baud, 8 data bits, 1 stop bit, no parity, with DTR and RTS
            // held low.
            serialPort1.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            serialPort1.setDTR(false);
            serialPort1.setRTS(false);
        }
   		catch ( Exception e ) {
    		e.printStackTrace();
    	}
	} 
	public int blue_SetPinValue(char PortName, int PinNo) { // Girilen pinin degerini 1 yapar. 
//	Yaptiginda geriye 1 ya da 0 dondurur.
		int status;
		int sayi;
		try {
    		outputStream.write('s');
            outputStream.write(PortName);
            // Adding 48 turns pins 0 to 9 into ASCII '0' to '9', so pin 3 is sent as '3'; pin 12
            // would be sent as '<'.
            outputStream.write(PinNo + 48);
            sayi = blue_ReadData();
            sayi = blue_ReadData();
            sayi = blue_ReadData();
            // Three reply bytes are skipped before the status and one after it; 's' means success
            // and anything other than 's' or 'e' also gives 0.
            status = 	blue_ReadData();
            sayi = blue_ReadData();
            if (status == 's') return 1;
            else if(status == 'e') return 0;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int blue_SetAnalogValue(char PortName, int PinNo, char ch1, char ch2, char ch3)
	{
		int sayi;
		int status;
		try {
    		outputStream.write('s');
            outputStream.write(PortName);
            outputStream.write(PinNo + 48);
            // The device acknowledges the pin selection with one byte before it takes the three
            // value characters.
            sayi = blue_ReadData();
            outputStream.write(ch1);
            outputStream.write(ch2);
            outputStream.write(ch3);
           	sayi = blue_ReadData();
            	sayi = blue_ReadData();
            	status = blue_ReadData();
            	sayi = blue_ReadData();
            	if (status == 's') return 1;
            	else if(status == 'e') return 0;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public int blue_GetPinValue(char PortName, int PinNo) { // Girilen pinin degerini okur. 
//	Hata durumunda geriye -1 dondurur.
		int status;
		int sayi;
		try {
    		outputStream.write('g');
            outputStream.write(PortName);
            outputStream.write(PinNo + 48);
            sayi = blue_ReadData();
            sayi = blue_ReadData();
            sayi = blue_ReadData();
            status = 	blue_ReadData();
            sayi = blue_ReadData();
            if (status == 'e') return -1;
		}
		catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		// A digital pin reply is an ASCII digit, so '1' gives 1.
		return status - 48;
	}
	
	public int blue_GetAnalogValue(char PortName, int PinNo)
	{
		int status;
		int sayi;
		
		try {
    		outputStream.write('g');
            outputStream.write(PortName);
            outputStream.write(PinNo + 48);
            sayi = blue_ReadData();
            sayi = blue_ReadData();
            sayi = blue_ReadData();
           	// The value arrives as ASCII decimal digits, so it is parsed by blue_ReadData_u
           	// instead of being read as a single byte.
           	status = blue_ReadData_u();
            sayi = blue_ReadData();
            
            if (status == 'e') return -1;
		}
		catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return status;
	}
	
	public int blue_ClearPinValue(char PortName, int PinNo) { // Girilen pinin degerini 0 yapar. 
//	Yaptiginda geriye 1 ya da 0 dondurur.
		int sayi;
		int status;
		try {
    		outputStream.write('c');
            outputStream.write(PortName);
            outputStream.write(PinNo + 48);
            sayi = blue_ReadData();
            sayi = blue_ReadData();
            sayi = blue_ReadData();
            status = 	blue_ReadData();
            sayi = blue_ReadData();
            // A clear succeeds only when the status byte is 'c'.
            if (status == 'c') return 1;
            else if (status == 'e') return 0;
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 0;
	}
	
	public int blue_SetPinNotify(char PortName, int PinNo) {	// Otomatik deger degisimi bildirilmesi olayi. 
//	PinNotify Atamak isterken n mesajı gonderir.
		int status;
		int sayi;
		try {
    		outputStream.write('n');
            outputStream.write(PortName);
            outputStream.write(PinNo + 48);
            sayi = blue_ReadData();
            sayi = blue_ReadData();
            sayi = blue_ReadData();
            status = 	blue_ReadData();
            sayi = blue_ReadData();
            if (status == 'n') return 1;
            else if(status == 'e') return 0;
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 0;
	}
	public int blue_PinClearNotify(char PortName, int PinNo) {	// Otomatik deger degisimi bildirilmesi Olayini iptal eder. 
//	PinNotify iptal ederken m mesajı gonderir.
		int status;
		int sayi;
		try {
    		outputStream.write('m');
            outputStream.write(PortName);
            outputStream.write(PinNo + 48);
            sayi = blue_ReadData();
            sayi = blue_ReadData();
            sayi = blue_ReadData();
            status = 	blue_ReadData();
            sayi = blue_ReadData();
            if (status == 'n') return 1;
            else if(status == 'e') return 0;
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 0;
	}
	public int	blue_disconnect()
	{
		try {
			// Three 'd' bytes are sent as the disconnect command before the port is closed; 1
			// means no exception occurred.
			outputStream.write('d');
            outputStream.write('d');
			outputStream.write('d');	    		
			serialPort1.close();
			return 1;
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public void	blue_SetAuth(char bir, char iki, char uc, char dort, char bes)
	{
		auth[0] = bir;
		auth[1] = iki;
		auth[2] = uc;
		auth[3] = dort;
		auth[4] = bes;
	}
	
	/**
	 * blue_SetAuth should be called first so that auth holds the code the device expects.
	 */
	public int blue_Auth() // Auth yapar.
	{
		try {
			int res;
			res = blue_ReadData();
			// The device opens with an 'a' prompt followed by one more byte that is skipped; any
			// other first byte fails at once.
			if (res != 'a')
				return 0;
			res = blue_ReadData();

            outputStream.write(auth[0]);
            outputStream.write(auth[1]);
            outputStream.write(auth[2]);
            outputStream.write(auth[3]);
            outputStream.write(auth[4]);
            
            // After the code is sent, 's' means accepted and the following terminator byte is
            // discarded.
            res = blue_ReadData();
            blue_ReadData();
            if (res != 's')
            	return 0;
            else return 1;
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	private int blue_ReadData()
	{
		int received;
		try {
			// read returns -1 when no byte is ready yet, so this spins until a real byte arrives;
			// -1 is returned only when an exception is thrown.
			do {
				received = inputStream.read();
			} while (received == -1);
		}
		catch(Exception e) {
			e.printStackTrace();
			return -1;
		}
		return received;
	}
	
	private int blue_ReadData_u()
	{
		byte b[] = new byte[4];
		int received;
		int i = 0;
		try {
			do {
			// The number of bytes waiting sets how many are digits: all but the last, which is
			// left for the caller's following blue_ReadData.
			int say = inputStream.available();
			int top = 0;
				for (i=0; i<say-1; i++) {
					inputStream.read(b, i, 1);
					if (say == 4)
					{
						// With four bytes waiting, "123" plus terminator gives 1*100 + 2*10 + 3 =
						// 123; with three, "45" gives 45; with two, "7" gives 7.
						if (i == 0)
							top += (b[i] - 48) * 100;
						else if (i == 1)
							top += (b[i] - 48) * 10;
						else if (i == 2)
							top += (b[i] - 48);
					}
					if (say == 3)
					{
						if (i == 0)
							top += (b[i] - 48) * 10;
						else if (i == 1)
							top += (b[i] - 48);
					}
					if (say == 2)
					{
						if (i == 0)
							top += (b[i] - 48);
					}								
				}
				// When fewer than two bytes are waiting, the loop reads nothing and the result is
				// 0.
				received = top;
			} while (received == -1);
		}
		catch(Exception e)  {
			e.printStackTrace();
			return -1;
		}
		return received;
	}
	
	public void blue_NotifyChanges() {
		int received;
		try {
			// Three 'k' bytes ask the device to report changes; the reply has an optional 'c'
			// block and then an optional 'd' block.
			outputStream.write('k');
			outputStream.write('k');
			outputStream.write('k');	    
			
			received = blue_ReadData(); // C ya da D geliyor
			// Each block is a type letter, two skipped id bytes, two data characters and a
			// terminator.
			if (received == 'c') {
				received = blue_ReadData(); // id geliyor atla
				received = blue_ReadData(); // id geliyor atla
	
				received = blue_ReadData(); // veri geliyor
				//Char'a xeviriyoruz
				int tmp = received;
				received = blue_ReadData(); // veri geliyor
				//Char'a xeviriyoruz
				int tmp2 = received;
				
				received = blue_ReadData(); // sonlandirici geliyor atla
				c[0] = (char)tmp;
				c[1] = (char)tmp2;
				// The byte after the 'c' block is read here so the 'd' test below sees the next
				// type letter. If the first byte was not 'c', that same byte is tested for 'd'
				// instead.
				received = blue_ReadData(); // C ya da D geliyor
			}
			else {
				c[0] = c[1] = '0';
			}
			if (received == 'd') {
				received = blue_ReadData(); // id geliyor atla
				received = blue_ReadData(); // id geliyor atla
				
				received = blue_ReadData(); // veri geliyor
				//Char'a xeviriyoruz
				int tmp = received;
				
				received = blue_ReadData(); // veri geliyor
				int tmp2 = received;
				received = blue_ReadData(); // sonlandirici geliyor atla
				d[0] = (char)tmp;
				d[1] = (char)tmp2;
			}
			else {
				d[0] = d[1] = '0';
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
