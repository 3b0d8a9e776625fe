onSquads({
  "squads": [
    {
      "team": {
        "id": 12,
        "type": "INTERNATIONAL",
        "fullName": "England",
        "shortName": "England",
        "abbreviation": "ENG",
        "primaryColor": "1E3F8C",
        "secondaryColor": "C8102E"
      },
      "players": [
        {
          "id": 1201,
          "fullName": "Tom Ashby",
          "shortName": "T Ashby",
          "nationality": "English",
          "dateOfBirth": "1994-06-12",
          "rightHandedBat": true,
          "isCaptain": true
        },
        {
          "id": 1202,
          "fullName": "Ravi Colton",
          "shortName": "R Colton",
          "nationality": "English",
          "dateOfBirth": "1997-02-03",
          "rightHandedBat": true
        },
        {
          "id": 1203,
          "fullName": "Luke Fennell",
          "shortName": "L Fennell",
          "nationality": "English",
          "dateOfBirth": "1996-09-21",
          "rightHandedBat": false
        },
        {"id": 1204, "fullName": "Sam Draper", "shortName": "S Draper", "nationality": "English", "dateOfBirth": "1998-11-30", "rightHandedBat": true},
        {"id": 1205, "fullName": "Owen Hale", "shortName": "O Hale", "nationality": "English", "dateOfBirth": "1995-04-08", "rightHandedBat": true}
      ],
      "captainId": 1201,
      "wicketKeeperId": 1202,
      "captain": {"id": 1201},
      "wicketKeeper": {"id": 1202}
    },
    {
      "team": {
        "id": 15,
        "type": "INTERNATIONAL",
        "fullName": "South Africa",
        "shortName": "South Africa",
        "abbreviation": "SA",
        "primaryColor": "007A4D",
        "secondaryColor": "FFB612"
      },
      "players": [
        {
          "id": 1501,
          "fullName": "Pieter Kruger",
          "shortName": "P Kruger",
          "nationality": "South African",
          "dateOfBirth": "1993-01-17",
          "rightHandedBat": true,
          "isCaptain": true
        },
        {
          "id": 1502,
          "fullName": "Thabo Nkosi",
          "shortName": "T Nkosi",
          "nationality": "South African",
          "dateOfBirth": "1999-07-25",
          "rightHandedBat": true
        },
        {
          "id": 1503,
          "fullName": "Jan van Wyk",
          "shortName": "J van Wyk",
          "nationality": "South African",
          "dateOfBirth": "1996-03-14",
          "rightHandedBat": true
        },
        {
          "id": 1504,
          "fullName": "Keegan Adams",
          "shortName": "K Adams",
          "nationality": "South African",
          "dateOfBirth": "1997-12-02",
          "rightHandedBat": false
        },
        {
          "id": 1505,
          "fullName": "Dale Botha",
          "shortName": "D Botha",
          "nationality": "South African",
          "dateOfBirth": "1995-10-09",
          "rightHandedBat": true
        }
      ],
      "captainId": 1501,
      "wicketKeeperId": 1503,
      "captain": {"id": 1501},
      "wicketKeeper": {"id": 1503}
    }
  ]
});
